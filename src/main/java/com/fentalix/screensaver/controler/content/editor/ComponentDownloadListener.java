/*
 * Listens to the component-list download started by AssemblyResourceLoader.downloadResourceList.
 * On state -3 it stores the received stream in the loader's static pendingStream. On -4 or -5 it
 * reports a "server_err" or "download_err" event, with the resource id and type, to
 * StatisticsReporter. Start, refresh and pause events are ignored, and any other end state does
 * nothing.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.StatisticsReporter;

import java.io.InputStream;

final class ComponentDownloadListener implements DownloadListener2
{
    private final Context context;
    private final CommonResource resource;

    ComponentDownloadListener(Context context, CommonResource resource)
    {
        this.context = context;
        this.resource = resource;
    }

    @Override
    public final void onDownloadStart(DownloadTask task)
    {
    }

    @Override
    public final void onDownloadRefresh(DownloadTask task, int progress)
    {
    }

    @Override
    public final void onDownloadOver(int state, DownloadTask task,
            InputStream stream)
    {
        // These are the same end states that DownloadEventHandler maps to "success", "server_err"
        // and "download_err".
        if (state == -3) {
            AssemblyResourceLoader.pendingStream = stream;
        } else if (state == -4) {
            StatisticsReporter.getInstance(context).report("server_err",
                    resource.getResourceId(), resource.getResourceType(),
                    false);
        } else if (state == -5) {
            StatisticsReporter.getInstance(context).report("download_err",
                    resource.getResourceId(), resource.getResourceType(),
                    false);
        }
    }

    @Override
    public final void onDownloadPause(DownloadTask task)
    {
    }

}
