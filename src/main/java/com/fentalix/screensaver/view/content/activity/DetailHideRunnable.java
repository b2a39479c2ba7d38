/*
 * Hides the detail screen's gallery and message hint by setting both to GONE when run on the
 * activity passed in.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class DetailHideRunnable implements Runnable {
	
	private DetailBroadCast activity;
	
	DetailHideRunnable(DetailBroadCast activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.gallery.setVisibility(View.GONE);
		activity.messageHintView.setVisibility(View.GONE);
	}
	
}
