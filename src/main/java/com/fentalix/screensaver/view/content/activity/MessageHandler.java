package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * LSBaseTypeActivity's handler: 1, thumbnails came or a page loaded, redraws the list unless it is being touched.
 */
final class MessageHandler extends Handler {
	private final LSBaseTypeActivity activity;

	MessageHandler(LSBaseTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && activity.refreshEnabled && activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
