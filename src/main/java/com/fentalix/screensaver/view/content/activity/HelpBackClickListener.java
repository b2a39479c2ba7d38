/*
 * Finishes the help screen on any click of the view it is set on.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/** The help screen's back button. */
final class HelpBackClickListener implements View.OnClickListener {

	private HelpProject activity;

	HelpBackClickListener(HelpProject activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
