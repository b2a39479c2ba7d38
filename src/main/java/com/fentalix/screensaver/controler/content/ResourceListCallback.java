/*
 * Handles the response to a resource list request made by loadResourceList: a successful stream is
 * parsed here, on the thread that delivers the result, and the parsed list or the failure is then
 * handed to the main-looper handler as ResourceListRunnable or ResourceErrorRunnable.
 */
package com.fentalix.screensaver.controler.content;

import java.io.InputStream;
import java.util.ArrayList;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResourceCallback;
import com.fentalix.screensaver.controler.tools.ResultCallback;

final class ResourceListCallback extends ResourceCallback {
    /**
     * Package-visible so ResourceListRunnable can reach the loader's context through its parent
     * reference.
     */
    final ResourceLoader loader;

    private final ResultCallback callback;
    private final String type;

    ResourceListCallback(ResourceLoader resourceloader, ResultCallback resultcallback, String type) {
        loader = resourceloader;
        callback = resultcallback;
        this.type = type;
    }

    @Override
    public final void onProgress(Object args[]) {
    }

    @Override
    public final void onResult(Object args[]) {
        if("success".equals(args[1])) {
            ArrayList arraylist = ConvertUtils.parseResources((InputStream)args[0], loader.context);
            loader.handler.post(new ResourceListRunnable(this, arraylist, callback, type, args));
        } else {
            loader.handler.post(new ResourceErrorRunnable(this, callback, type, args));
        }
    }

    @Override
    public final void onStart() {
    }
}
