package com.fentalix.view.tools.view;

import android.os.Handler;
import android.os.Message;

/**
 * OneTimeGallery's handler on the main thread: when the gallery has settled after a touch it tells the
 * touch listener.
 */
final class GalleryHandler extends Handler {

    private final OneTimeGallery gallery;

    GalleryHandler(OneTimeGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (gallery.touchListener != null) {
            gallery.touchListener.onSettled();
        }
    }
}
