package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

/**
 * The footer at the end of the home's list: opens the hot skins.
 */
final class MoreHotClickListener implements View.OnClickListener {
	private final HomeActivity activity;

	MoreHotClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HotResource.class);
		intent.putExtra("comResourceType", "-3");
		activity.getParent().startActivity(intent);
	}
}
