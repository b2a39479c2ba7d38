/*
 * Receives the end of a big-picture download queued by loadBigBitmap and hands the outcome to the
 * main looper through BigPictureReadyRunnable. Start and progress events are ignored.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

final class BigPictureCallback extends ResourceCallback
{
    private AssemblyResourceLoader loader;
    private final ResultCallback listener;
    private final ScreenAssembly assembly;

    BigPictureCallback(AssemblyResourceLoader loader,
            ResultCallback listener, ScreenAssembly entry)
    {
        this.loader = loader;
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
        // objects is the array built by DownloadEventHandler: a stream or null first, then a
        // status string.
        loader.mainHandler.post(new BigPictureReadyRunnable(this,
                this.listener, this.assembly, objects));
    }
}
