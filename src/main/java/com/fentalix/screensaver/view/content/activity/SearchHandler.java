package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

/**
 * SearchResourceActivity's handler: 2, thumbnails came while the list moved; redraws it once it is still.
 */
final class SearchHandler extends Handler {
	private final SearchResourceActivity activity;

	SearchHandler(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// If any condition fails, the message is dropped and the pending count stays, so a later
		// message 2 still redraws. One redraw covers every thumbnail counted.
		if (msg.what == 2 && activity.pendingImageRefresh > 0 && activity.scrollIdle && !activity.searching
				&& activity.isTouchFinished && activity.resultListAdapter != null) {
			activity.pendingImageRefresh = 0;
			activity.resultListAdapter.notifyDataSetChanged();
		}
	}
}
