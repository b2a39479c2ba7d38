package com.fentalix.screensaver.view.content.adapter;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * Redraws a PagerPointAdapter's icons once a group icon is fetched.
 */
final class GroupIconCallback extends ResultCallback {
	private final PagerPointAdapter adapter;

	GroupIconCallback(PagerPointAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String key, String status) {
		if ("success".equals(status)) {
			adapter.notifyDataSetChanged();
		}
	}
}
