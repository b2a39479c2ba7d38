/*
 * On a "success" status, schedules handler message 4 one second later and sets up the gallery at
 * once; any other status and onStart do nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class DetailLoadCallback extends ResultCallback {

	private DetailBroadCast activity;
	
	DetailLoadCallback(DetailBroadCast activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(String action ,String status){
		if("success".equals(status)){
			activity.handler.sendEmptyMessageDelayed(4, 1000);
			activity.setupGallery();
		}
	}
	
	@Override
	public final void onStart() {

	}
}
