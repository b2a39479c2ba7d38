package com.fentalix.screensaver.view.content.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Starts a progress image's animation (its background) once it is about to be drawn.
 */
final class ProgressPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	private final ImageView image;

	ProgressPreDrawListener(ImageView image) {
		this.image = image;
	}

	@Override
	public boolean onPreDraw() {
		((AnimationDrawable) image.getBackground()).start();
		image.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
