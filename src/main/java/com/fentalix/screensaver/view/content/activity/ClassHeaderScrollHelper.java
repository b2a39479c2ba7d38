package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.fentalix.view.tools.view.HeaderScrollHelper;

/**
 * LSClassActivity's list: at its end the next page loads, when it stops the thumbnails load, far down the
 * "to top" button shows; a touch tells the page which column was tapped.
 */
final class ClassHeaderScrollHelper extends HeaderScrollHelper {
	private final LSClassActivity activity;

	ClassHeaderScrollHelper(LSClassActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.topImage.setVisibility(view.getFirstVisiblePosition() >= 3 ? View.VISIBLE : View.GONE);
		if (activity.progressView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.loadingInProgress) {
			activity.loadVisibleBitmaps();
			activity.loadNextPage();
		} else if (scrollState == SCROLL_STATE_IDLE) {
			activity.loadVisibleBitmaps();
			activity.adapter.setLoading(false);
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.adapter.setLoading(true);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.refreshEnabled = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.refreshEnabled = true;
		}
		activity.lastX = (int) event.getX();
		return false;
	}
}
