package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.view.View;

/** A password screen's back button: leaves the screen, nothing changed. */
final class BackClickListener implements View.OnClickListener {

	private Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
