/*
 * Reports the outcome of a small preview download queued by ResourceLoader.loadSmallPicture as a
 * statistics event; it neither decodes the image nor notifies the caller, who must ask for the
 * preview again.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResourceCallback;

final class SmallPreviewCallback extends ResourceCallback
{

    SmallPreviewCallback(ResourceLoader resourceloader, CommonResource resource) {
        loader = resourceloader;
        this.resource = resource;
    }

    @Override
    public final void onProgress(Object args[]){
    }

    @Override
    public final void onResult(Object args[]) {
        // Statuses other than "success" and "server_err" fall through to "download_err", each
        // reported with the resource's id and type.
        if("success".equals(args[1]))
            StatisticsReporter.getInstance(loader.context).report("screen_s_preview_loaded", resource.getResourceId(), resource.getResourceType(), false);
        else
        if("server_err".equals(args[1]))
            StatisticsReporter.getInstance(loader.context).report("server_err", resource.getResourceId(), resource.getResourceType(), false);
        else
            StatisticsReporter.getInstance(loader.context).report("download_err", resource.getResourceId(), resource.getResourceType(), false);
    }

    @Override
    public final void onStart(){
    }

    private final CommonResource resource;
    private ResourceLoader loader;
}
