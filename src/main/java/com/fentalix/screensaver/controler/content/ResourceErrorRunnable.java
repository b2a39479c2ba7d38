/*
 * Delivers a failed list download to the caller of loadResourceList on the loader's handler,
 * passing the list type and the status string from ResourceDownloadListener; unlike the success
 * path, onStart is not called first.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class ResourceErrorRunnable implements Runnable {
    private final Object[] args;
    private final ResultCallback callback;
    private final String type;

    ResourceErrorRunnable(ResourceListCallback resourcelistcallback, ResultCallback resultcallback, String type, Object results[]) {
        callback = resultcallback;
        this.type = type;
        args = results;
    }

    @Override
    public final void run() {
        if(callback != null) {
            callback.onResult(type, (String)args[1]);
        }
    }
}
