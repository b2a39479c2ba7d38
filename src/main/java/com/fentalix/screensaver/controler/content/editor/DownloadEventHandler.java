/*
 * Turns DownloadManager2 events into ResourceCallback calls for tasks queued by
 * AssemblyResourceLoader. Every method that acts casts task.callback to ResourceCallback, so a
 * task with another callback type throws ClassCastException, and a null callback throws
 * NullPointerException.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.tools.ResourceCallback;

import java.io.InputStream;

final class DownloadEventHandler implements DownloadListener2
{
    /**
     * The loader argument is ignored.
     */
    DownloadEventHandler(AssemblyResourceLoader loader)
    {
    }

    @Override
    public final void onDownloadStart(DownloadTask task)
    {
        ResourceCallback callback = (ResourceCallback) task.callback;
        callback.onStart();
    }

    /**
     * The progress value is boxed and passed as the first vararg; ResourceDownloadCallback stores
     * it as a string.
     */
    @Override
    public final void onDownloadRefresh(DownloadTask task, int progress)
    {
        ((ResourceCallback) task.callback).onProgress(Integer.valueOf(progress));
    }

    /**
     * onOver receives a two-element array: the stream with "success" for state -3, or null with
     * "server_err" for -4 or "download_err" for -5. Any other state makes no onOver call, so the
     * callback gets no completion event.
     */
    @Override
    public final void onDownloadOver(int state, DownloadTask task,
            InputStream stream)
    {
        ResourceCallback callback = (ResourceCallback) task.callback;

        if (state == -3) {
            Object[] arg = new Object[2];
            arg[0] = stream;
            arg[1] = "success";
            callback.onOver(arg);
        } else if (state == -4) {
            Object[] arg = new Object[2];
            arg[0] = null;
            arg[1] = "server_err";
            callback.onOver(arg);
        } else if (state == -5) {
            Object[] arg = new Object[2];
            arg[0] = null;
            arg[1] = "download_err";
            callback.onOver(arg);
        }
    }

    @Override
    public final void onDownloadPause(DownloadTask task)
    {
    }

}
