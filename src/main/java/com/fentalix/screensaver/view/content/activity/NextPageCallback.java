package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * HomeActivity's further pages: the list grows; at the group's end the "more hot skins" footer shows; on an error
 * the footer offers to try again.
 */
final class NextPageCallback extends ResultCallback {
	private final HomeActivity activity;

	NextPageCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String status) {
		if ("success".equals(status)) {
			activity.loading = false;
			activity.loadingMore = false;
			activity.resourceAdapter.notifyDataSetChanged();
		} else if ("screen_resource_nomore".equals(status)) {
			activity.loadResourceOver = true;
			activity.showMoreHotFooter(type);
		} else {
			activity.loading = false;
			activity.loadingMore = false;
			activity.footerLoadingLayout.setVisibility(View.GONE);
			activity.footerLoadFailText.setVisibility(View.VISIBLE);
		}
	}
}
