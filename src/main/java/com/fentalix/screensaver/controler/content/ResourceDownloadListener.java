/*
 * Translates DownloadManager2 events into calls on the ResourceCallback stored in each task's
 * callback field, so every task given this listener must carry a ResourceCallback. Results are
 * passed as a two-element array of stream and status string, and progress as a one-element array
 * holding an Integer.
 */
package com.fentalix.screensaver.controler.content;

import java.io.InputStream;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.tools.ResourceCallback;

final class ResourceDownloadListener implements DownloadListener2 {
    /**
     * The loader argument is not kept.
     */
    ResourceDownloadListener(ResourceLoader resourceloader) {
    }

    @Override
    public final void onDownloadOver(int state, DownloadTask downloadtask, InputStream inputstream) {
        ResourceCallback resourcecallback = (ResourceCallback)downloadtask.callback;
        // Only states -3, -4 and -5 produce a result, mapped to "success", "server_err" and
        // "download_err"; any other state calls nothing. Only success passes the stream; the
        // failures pass null in its place.
        if(state == -3)
            resourcecallback.onResult(new Object[] {
                inputstream, "success"
            });
        else
        if(state == -4)
            resourcecallback.onResult(new Object[] {
                null, "server_err"
            });
        else
        if(state == -5)
            resourcecallback.onResult(new Object[] {
                null, "download_err"
            });
    }

    @Override
    public final void onDownloadPause(DownloadTask downloadtask) {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask downloadtask, int progress) {
        ((ResourceCallback)downloadtask.callback).onProgress(new Object[] {
            Integer.valueOf(progress)
        });
    }

    @Override
    public final void onDownloadStart(DownloadTask downloadtask) {
        ResourceCallback resourcecallback = (ResourceCallback)downloadtask.callback;
        resourcecallback.onStart();
    }
}
