/*
 * Posted to the main looper when LocalResourceScanner catches an exception; it reports a null
 * result with "assembly_resource_local_loaded_error" and needs a non-null listener.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class LocalLoadErrorRunnable implements Runnable
{
    private final ResultCallback listener;

    LocalLoadErrorRunnable(LocalResourceScanner localResourceScanner,
            ResultCallback callback)
    {
        this.listener = callback;
    }

    @Override
    public final void run()
    {
        listener.onResult(null, "assembly_resource_local_loaded_error");
    }
}
