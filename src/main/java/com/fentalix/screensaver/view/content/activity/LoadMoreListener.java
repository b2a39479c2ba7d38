package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * A further page of a search: the results grow, or all are there, or the footer offers to try again.
 */
final class LoadMoreListener extends ResultCallback {
	private final SearchResourceActivity activity;

	LoadMoreListener(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String status) {
		activity.loadingMore = false;
		if ("success".equals(status)) {
			SearchResourceActivity.clearSearching(activity, false);
			activity.resultListAdapter.notifyDataSetChanged();
		} else if ("screen_resource_nomore".equals(status)) {
			SearchResourceActivity.onSearchLoadOver(activity, type);
		} else {
			SearchResourceActivity.clearSearching(activity, false);
			SearchResourceActivity.onSearchLoadFailed(activity, type);
		}
	}
}
