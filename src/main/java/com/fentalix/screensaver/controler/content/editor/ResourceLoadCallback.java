/*
 * Handles the end of a page request from loadAssemblyPage. When the status is "success" and a
 * stream is present, it parses the stream into assemblies on whatever thread delivers onOver, then
 * posts NetAssemblyAddTask to the main looper. Any other status posts LoadFailedRunnable.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.InputStream;
import java.util.ArrayList;

final class ResourceLoadCallback extends ResourceCallback
{
    private AssemblyResourceLoader loader;
    private final Context context;
    private final ResultCallback listener;

    ResourceLoadCallback(AssemblyResourceLoader loader, Context context,
            ResultCallback callback)
    {
        this.loader = loader;
        this.context = context;
        this.listener = callback;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onProgress(Object... params)
    {
    }

    @Override
    public final void onOver(Object... params)
    {
        if ("success".equals(params[1])) {
            // A "success" status with a null stream posts nothing, so the listener receives no
            // result.
            if (params[0] != null) {
                final ArrayList assemblies = AssemblyParser.parseAssemblies(
                        (InputStream) params[0], this.context);
                loader.mainHandler.post(new NetAssemblyAddTask(this,
                        assemblies, listener, params));
            }
        } else {
            loader.mainHandler.post(new LoadFailedRunnable(this,
                    this.listener, params));
        }
    }
}
