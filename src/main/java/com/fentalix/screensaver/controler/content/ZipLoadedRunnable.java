/*
 * Finishes a verified archive download on the main thread: the resource is marked as downloaded at
 * progress 100, added to the "-2" list that scanLocalResources also rebuilds from disk, and
 * reported as loaded.
 */
package com.fentalix.screensaver.controler.content;

final class ZipLoadedRunnable implements Runnable {
    private final CommonResource resource;

    ZipLoadedRunnable(ZipDownloadCallback zipdownloadcallback, CommonResource commonresource) {
        super();
        parent = zipdownloadcallback;
        resource = commonresource;
    }

    @Override
    public final void run() {
        resource.setProgress(100);
        resource.setResourceCanUse("downloaded");
        ResourceStore.getInstance(parent.loader.context).addResource("-2", resource);
        StatisticsReporter.getInstance(parent.loader.context).report("screen_resource_zip_loaded", resource.getResourceId(), resource.getResourceType(), false);
    }

    private ZipDownloadCallback parent;

}
