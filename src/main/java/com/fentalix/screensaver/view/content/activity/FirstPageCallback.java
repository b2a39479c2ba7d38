/*
 * Handles the result of HomeActivity's first page of a group, and clears both loading flags
 * whatever the outcome. A success builds the adapter once over the manager's list for the type, or
 * else refreshes it. Each other known status hides the progress and shows either the list with its
 * end footer, the server error text or the closed-site view. An unknown status changes only the
 * flags.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;

/**
 * HomeActivity's first page of its group's skins: shows the list, the end of the group, or the error.
 */
final class FirstPageCallback extends ResultCallback {
	private final HomeActivity activity;

	FirstPageCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String status) {
		activity.loading = false;
		activity.loadingMore = false;
		if ("success".equals(status)) {
			// The adapter is built on the first success, over ResourceManager's list for the type;
			// later successes only tell it the data changed.
			if (activity.resourceAdapter == null) {
				activity.resourceAdapter = new ResourceAdapter(activity, activity.screenWidth, activity.screenHeight,
						ResourceManager.getInstance(activity).getResources(type));
				activity.resourceAdapter.setSpacing(ConvertUtils.dip2px(activity, 5f));
				activity.resourceList.setAdapter(activity.resourceAdapter);
			} else {
				activity.resourceAdapter.notifyDataSetChanged();
			}
			// The footer shows only with seven or more resources, counted in the activity's own
			// list: with six it stays hidden.
			activity.footerView.setVisibility(activity.resources.size() < 7 ? View.GONE : View.VISIBLE);
			activity.updateVisibility();
		} else if ("screen_resource_nomore".equals(status)) {
			activity.loadResourceOver = true;
			activity.hideProgress();
			activity.resourceList.setVisibility(View.VISIBLE);
			activity.showMoreHotFooter(type);
		} else if ("server_err".equals(status)) {
			activity.hideProgress();
			activity.serviceErrorText.setVisibility(View.VISIBLE);
		} else if ("download_err".equals(status)) {
			activity.hideProgress();
			activity.websiteClosedView.setVisibility(View.VISIBLE);
		}
	}
}
