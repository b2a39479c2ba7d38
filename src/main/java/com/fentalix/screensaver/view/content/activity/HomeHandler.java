package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * HomeActivity's handler: 1, a thumbnail came, redraws the list unless it is being scrolled or touched.
 */
final class HomeHandler extends Handler {
	private final HomeActivity activity;

	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.scrollIdle && activity.touchReleased && activity.resourceAdapter != null) {
			activity.resourceAdapter.notifyDataSetChanged();
		}
	}
}
