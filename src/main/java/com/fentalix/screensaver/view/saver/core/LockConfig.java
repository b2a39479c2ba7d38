package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * How a lock screen keeps the system's bars away: full screen unless the status bar is to show, and the
 * navigation bar hidden again after each key press.
 */
public final class LockConfig {

	private Activity activity;
	private boolean showStatusBar;

	public LockConfig(Activity activity, boolean showStatusBar) {
		this.activity = activity;
		this.showStatusBar = showStatusBar;
	}

	/** Applies the config to the lock screen's window. */
	void apply() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (!showStatusBar) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void onKeyPressed() {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
