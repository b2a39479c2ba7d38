/*
 * Opens LSClassActivity for the tapped group, passing its type id and name as comResourceType and
 * comResourceName. The start goes through getParent, so HomeActivity must run as a child activity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.adapter.BannerListener;

/**
 * A group icon of the home's header: opens that group's page.
 */
final class HomeBannerListener implements BannerListener {
	private final HomeActivity activity;

	HomeBannerListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBannerClick(int position, ScreenGroup group) {
		Intent intent = new Intent(activity, LSClassActivity.class);
		intent.putExtra("comResourceType", group.getTypeId());
		intent.putExtra("comResourceName", group.getTypeName());
		activity.getParent().startActivity(intent);
	}
}
