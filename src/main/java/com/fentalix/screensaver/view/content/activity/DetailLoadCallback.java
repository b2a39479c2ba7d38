package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class DetailLoadCallback extends ResultCallback {

	private SPDetailActivity activity;
	
	DetailLoadCallback(SPDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(String action ,String status){
		if("success".equals(status)){
			activity.handler.sendEmptyMessageDelayed(4, 1000);
			activity.onResourcesLoaded();
		}
	}
	
	@Override
	public final void onStart() {

	}
}
