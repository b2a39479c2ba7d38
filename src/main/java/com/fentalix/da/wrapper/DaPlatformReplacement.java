/*
 * A no-op platform named REPLACE, used whenever no real platform can be built. Its ad type of 0
 * makes initAd switch ads off, and its display and point methods do nothing. When it sits in the
 * first slot, requestAd rewards tasks at once.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

public class DaPlatformReplacement extends DaPlatform {

	public DaPlatformReplacement(Context context) {
		super(context, "REPLACE");
	}

	@Override
	protected final int getAdType() {
		return 0;
	}

	@Override
	protected final void consumePoints(int points) {
	}

	@Override
	protected final void showBanner(Context context, LinearLayout layout) {
	}

	@Override
	protected final void showTask(Context context, DaTask task) {
	}

	@Override
	public void refreshPoints(Context context) {
	}

	@Override
	protected void onShowPush(Context context) {
	}

	@Override
	protected void onShowPopAd(Context context) {
	}

	@Override
	protected void onClosePopAd(Context context) {
	}

	@Override
	protected void onShowMore(Context context) {
	}

	/**
	 * A status of never fetched or failed becomes HAVE_GOT after binding, so the platform reads as
	 * already loaded.
	 */
	@Override
	protected final void bindCallback(DaCallback callback) {
		super.bindCallback(callback);
		if (this.getStatus() == GettingStatus.NEVER_GOT || this.getStatus() == GettingStatus.GET_FAILED) {
			setStatus(GettingStatus.HAVE_GOT);
		}
	}

	@Override
	protected QuitAdView getQuitAdView(Context context) {
		return new QuitAdView();
	}
}
