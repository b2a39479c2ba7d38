package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * LSClassActivity's further pages: the list grows; at the end "no more" shows; on an error the footer offers to
 * try again.
 */
final class NextPageLoadCallback extends ResultCallback {
	private final LSClassActivity activity;

	NextPageLoadCallback(LSClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String status) {
		if ("success".equals(status)) {
			LSClassActivity.onNextPageLoaded(activity);
		} else if ("screen_resource_nomore".equals(status)) {
			activity.loadOver = true;
			activity.showNoResource(type);
		} else {
			activity.loadFailText.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.adapter.setLoading(false);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
