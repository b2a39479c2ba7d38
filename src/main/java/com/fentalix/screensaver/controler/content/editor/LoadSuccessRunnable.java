/*
 * Posted when the resource file is already on disk, reporting "assembly_resource_loaded" with
 * "success".
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class LoadSuccessRunnable implements Runnable
{
    private final ResultCallback listener;

    LoadSuccessRunnable(AssemblyResourceLoader loader, ResultCallback callback)
    {
        this.listener = callback;
    }

    @Override
    public final void run()
    {
        // The listener is not null-checked, so downloadResourceFile needs a non-null callback.
        listener.onResult("assembly_resource_loaded", "success");
    }
}
