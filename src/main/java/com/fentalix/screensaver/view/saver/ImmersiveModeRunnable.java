/*
 * Hides the navigation bar so the lock screen fills the display.
 */
package com.fentalix.screensaver.view.saver;

import android.view.View;

/**
 * Puts the lock screen in immersive mode: navigation bar hidden.
 */
final class ImmersiveModeRunnable implements Runnable {

	private BaseScreenActivity activity;

	ImmersiveModeRunnable(BaseScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The layout flags keep content from shifting while bars hide, and sticky mode hides the
		// bars again after a swipe reveals them.
		activity.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
