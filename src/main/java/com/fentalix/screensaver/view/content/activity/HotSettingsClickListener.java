/*
 * Starts SettingsActivity from HotResource, with no extras, on any click of its view.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

/**
 * HotResource's settings button: opens the settings.
 */
final class HotSettingsClickListener implements View.OnClickListener {
	private final HotResource activity;

	HotSettingsClickListener(HotResource activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
	}
}
