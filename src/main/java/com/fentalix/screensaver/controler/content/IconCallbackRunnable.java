/*
 * Runs on the loader's main-looper handler to tell the caller of loadGroupIcon that the icon
 * download ended, passing the group's type id and the status string; with a null callback it does
 * nothing.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class IconCallbackRunnable implements Runnable {
    private final Object args[];
    private final ResultCallback callback;
    private final ScreenGroup group;

    IconCallbackRunnable(IconLoadCallback iconloadcallback, ResultCallback resultcallback, ScreenGroup screengroup, Object results[]) {
        callback = resultcallback;
        group = screengroup;
        args = results;
    }

    @Override
    public final void run() {
        if(callback != null) {
            callback.onStart();
            callback.onResult(group.getTypeId(),(String)args[1]);
        }
    }
}
