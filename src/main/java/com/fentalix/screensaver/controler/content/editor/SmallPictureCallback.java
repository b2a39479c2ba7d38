/*
 * Receives the end of a small-picture download queued by loadSmallBitmap and calls the listener
 * with the class id and status. Unlike BigPictureCallback, it calls the listener directly instead
 * of posting to mainHandler, so the listener runs on whichever thread delivers onOver.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

final class SmallPictureCallback extends ResourceCallback
{
    private final ResultCallback listener;
    private final ScreenAssembly assembly;

    /**
     * The loader argument is not stored.
     */
    SmallPictureCallback(AssemblyResourceLoader loader,
            ResultCallback listener, ScreenAssembly entry)
    {
        this.listener = listener;
        this.assembly = entry;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onProgress(Object... objects)
    {
    }

    @Override
    public final void onOver(Object... objects)
    {
        if (listener != null) {
            listener.onStart();
            listener.onResult(assembly.getClassId(), (String) objects[1]);
        }
    }
}
