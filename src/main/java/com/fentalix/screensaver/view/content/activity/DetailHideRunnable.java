package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class DetailHideRunnable implements Runnable {
	
	private SPDetailActivity activity;
	
	DetailHideRunnable(SPDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.gallery.setVisibility(View.GONE);
		activity.galleryIndicator.setVisibility(View.GONE);
	}
	
}
