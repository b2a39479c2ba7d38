/*
 * Posted to the main looper when LocalResourceScanner finishes its folder loop; it reports a null
 * result with "assembly_resource_local_loaded" and needs a non-null listener.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class LocalLoadedRunnable implements Runnable
{
    private final ResultCallback listener;

    LocalLoadedRunnable(LocalResourceScanner localResourceScanner,
            ResultCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.onResult(null, "assembly_resource_local_loaded");
    }
}
