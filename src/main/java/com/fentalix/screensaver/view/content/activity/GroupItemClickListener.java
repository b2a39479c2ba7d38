package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.adapter.BannerListener;

/**
 * A group icon of LSClassActivity's strip: brings it near the strip's start and switches the page to that group
 * (broadcast screen_resource_type_change).
 */
final class GroupItemClickListener implements BannerListener {
	private final LSClassActivity activity;
	private final int itemWidth;

	GroupItemClickListener(LSClassActivity activity, int itemWidth) {
		this.activity = activity;
		this.itemWidth = itemWidth;
	}

	@Override
	public void onBannerClick(int position, ScreenGroup group) {
		activity.iconGrid.smoothScrollTo((position - 1) * itemWidth, 0);
		Intent intent = new Intent("screen_resource_type_change");
		intent.putExtra("key_id", group.getTypeId());
		intent.putExtra("key_name", group.getTypeName());
		activity.sendBroadcast(intent);
	}
}
