package com.fentalix.screensaver.view.content.adapter;

import com.fentalix.screensaver.controler.content.ScreenGroup;

/**
 * Told which group icon of a PagerPointAdapter was tapped.
 */
public interface BannerListener {

	void onBannerClick(int position, ScreenGroup group);
}
