package com.fentalix.screensaver.view.saver;

import android.view.View;

/**
 * Hides the navigation bar again whenever the system shows it over the lock screen.
 */
final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

	private BaseScreenActivity activity;

	SystemUiListener(BaseScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Acts only when the navigation bar became visible; a change that keeps it hidden is
		// ignored.
		if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
			activity.hideSystemUi();
		}
	}
}
