/*
 * Posted to the main looper by ResourceLoadCallback when a page request does not succeed; it
 * passes a null result and the status from params[1], and does nothing if the listener is null.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class LoadFailedRunnable implements Runnable
{
    private final ResultCallback listener;
    private final Object[] params;

    LoadFailedRunnable(ResourceLoadCallback resourceLoadCallback,
            ResultCallback listener, Object[] params)
    {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run()
    {
        if (listener != null) {
            listener.onResult(null, (String) params[1]);
        }
    }
}
