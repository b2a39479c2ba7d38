/*
 * Starts SearchResourceActivity from HotResource, with no extras, on any click of its view.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

/**
 * HotResource's search button: opens the search.
 */
final class HotSearchClickListener implements View.OnClickListener {
	private final HotResource activity;

	HotSearchClickListener(HotResource activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, SearchResourceActivity.class));
	}
}
