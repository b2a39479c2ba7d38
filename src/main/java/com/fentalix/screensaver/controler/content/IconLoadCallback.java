/*
 * Download callback for a group icon: it does no work itself but hands every outcome, success or
 * failure, to IconCallbackRunnable on the loader's handler, so the caller's ResultCallback runs on
 * the main looper.
 */
package com.fentalix.screensaver.controler.content;

import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

final class IconLoadCallback extends ResourceCallback {
    private final ResultCallback callback;
    private final ScreenGroup group;
    private ResourceLoader loader;

    IconLoadCallback(ResourceLoader resourceloader, ResultCallback resultcallback, ScreenGroup screengroup) {
        loader = resourceloader;
        callback = resultcallback;
        group = screengroup;
    }

    @Override
    public final void onProgress(Object args[]) {
    }

    @Override
    public final void onResult(Object args[]) {
        // The caller is not given a bitmap; it must call loadGroupIcon again, which decodes the
        // icon once the file exists at its path.
        loader.handler.post(new IconCallbackRunnable(this, callback, group, args));
    }

    @Override
    public final void onStart() {
    }
}
