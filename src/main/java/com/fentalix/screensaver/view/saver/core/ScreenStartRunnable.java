package com.fentalix.screensaver.view.saver.core;

import android.view.WindowManager;

/**
 * Hides the status bar over the lock screen, a moment after it shows.
 */
final class ScreenStartRunnable implements Runnable {

	private GlobalScreenActivity activity;

	ScreenStartRunnable(GlobalScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
