/*
 * Runs on the main looper after a big-picture download ends, calling the listener's onStart and
 * then onResult with the assembly's class id and the download status; a null listener is skipped.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class BigPictureReadyRunnable implements Runnable
{
    private final ResultCallback listener;
    private final ScreenAssembly assembly;
    private final Object[] objects;

    /**
     * The BigPictureCallback argument is not stored.
     */
    BigPictureReadyRunnable(BigPictureCallback bigPictureCallback,
            ResultCallback listener, ScreenAssembly assembly,
            Object[] objects)
    {
        this.listener = listener;
        this.assembly = assembly;
        this.objects = objects;
    }

    @Override
    public final void run()
    {
        if (listener != null) {
            listener.onStart();
            // objects[1] is the status string chosen by DownloadEventHandler: "success",
            // "server_err" or "download_err".
            listener.onResult(assembly.getClassId(), (String) objects[1]);
        }
    }
}
