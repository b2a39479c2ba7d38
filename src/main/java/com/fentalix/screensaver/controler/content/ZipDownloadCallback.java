/*
 * Tracks the archive download started by ResourceLoader.downloadResource on the CommonResource
 * itself: its state becomes "downloading" on start and its progress follows each refresh. On a
 * verified success, ZipLoadedRunnable finishes the job on the main thread; any failure resets the
 * state to "undownloaded".
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResourceCallback;

final class ZipDownloadCallback extends ResourceCallback {
    private final CommonResource resource;
    /**
     * Package-visible so ZipLoadedRunnable can reach the loader's context through its parent.
     */
    final ResourceLoader loader;

    ZipDownloadCallback(ResourceLoader resourceloader, CommonResource commonresource) {
        loader = resourceloader;
        resource = commonresource;
    }

    @Override
    public final void onStart() {
        resource.setResourceCanUse("downloading");
        StatisticsReporter.getInstance(loader.context).report("screen_resource_load_start",resource.getResourceId(), null, false);
    }

    @Override
    public final void onProgress(Object args[]) {
        // args[0] is the Integer built by ResourceDownloadListener.onDownloadRefresh; the same
        // value is reported as the event's third field.
        resource.setProgress(((Integer)args[0]).intValue());
        StatisticsReporter.getInstance(loader.context).report("screen_resource_load_progress", resource.getResourceId(), ""+args[0], false);
    }

    @Override
    public final void onResult(Object args[]) {
        if("success".equals(args[1])) {
            // The time is stamped before the check, so it is set even if the archive is rejected;
            // scanLocalResources sorts the local list by this value, newest first.
            resource.setDownloadTimel(System.currentTimeMillis());
            // A completed transfer still counts as a failure unless
            // ConvertUtils.checkDownloadedResource accepts it against the resource's unpack
            // directory.
            if(ConvertUtils.checkDownloadedResource(resource, StoragePaths.getResourceUnpackDir(resource, loader.context)))
                loader.handler.post(new ZipLoadedRunnable(this, resource));
            else {
                resource.setResourceCanUse("undownloaded");
                StatisticsReporter.getInstance(loader.context).report("screen_err_resource_zip_loaded", resource.getResourceId(), resource.getResourceType(), false);
            }
        } else
        if("server_err".equals(args[1])) {
            resource.setResourceCanUse("undownloaded");
            StatisticsReporter.getInstance(loader.context).report("screen_err_resource_zip_loaded", resource.getResourceId(), resource.getResourceType(), false);
        } else {
            resource.setResourceCanUse("undownloaded");
            StatisticsReporter.getInstance(loader.context).report("screen_err_resource_zip_loaded", resource.getResourceId(), resource.getResourceType(), false);
        }
    }
}
