/*
 * Any fling, in any direction and at any speed, reshuffles the keyword flow; returning true
 * consumes the gesture.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling over the suggested words: shows others.
 */
final class FlowGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final SearchResourceActivity activity;

	FlowGestureListener(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		SearchResourceActivity.reshuffleKeywordFlow(activity);
		return true;
	}
}
