package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 * HotResource's title: back to the top of the list.
 */
final class HotTitleClickListener implements View.OnClickListener {
	private final HotResource activity;

	HotTitleClickListener(HotResource activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.listView.setSelection(0);
	}
}
