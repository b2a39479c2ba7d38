package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Starts a loading image's frame animation (its background) once the image is about to be drawn.
 */
final class LoadingImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ImageView image;

    LoadingImagePreDrawListener(Activity activity, ImageView image) {
        this.image = image;
    }

    @Override
    public final boolean onPreDraw() {
        image.getViewTreeObserver().removeOnPreDrawListener(this);
        ((AnimationDrawable) image.getBackground()).start();
        return true;
    }
}
