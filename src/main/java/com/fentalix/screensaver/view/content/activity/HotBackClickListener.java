/*
 * Finishes HotResource on any click of the view it is set on.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 * HotResource's back button: closes it.
 */
final class HotBackClickListener implements View.OnClickListener {
	private final HotResource activity;

	HotBackClickListener(HotResource activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
