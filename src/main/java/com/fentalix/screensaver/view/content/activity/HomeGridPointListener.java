package com.fentalix.screensaver.view.content.activity;

import android.widget.GridView;

import com.fentalix.screensaver.view.content.adapter.PagerPointAdapter;
import com.fentalix.view.tools.view.GridPointListener;

/**
 * The home's icon strip is released with the screen: its icons stop calling back.
 */
final class HomeGridPointListener implements GridPointListener {

	HomeGridPointListener(HomeActivity activity) {
	}

	@Override
	public void onRelease(GridView gridView) {
		if (gridView.getAdapter() != null) {
			((PagerPointAdapter) gridView.getAdapter()).setBannerListener(null);
		}
	}
}
