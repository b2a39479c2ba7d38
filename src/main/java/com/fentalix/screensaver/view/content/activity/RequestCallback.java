package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class RequestCallback extends ResultCallback {
	private LSTileActivity activity = null;
	
	RequestCallback(LSTileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.listView.setEnabled(false);
	}
	
	@Override
	public void onResult(String responseStatus, String params) {
		activity.listView.setEnabled(true);
		if("success".equals(params)){
			activity.onFirstPageLoaded();
		} else if("download_err".equals(params)){
			activity.showClosedState();
		} else if("server_err".equals(params)){
			activity.showErrorState();
		}
	}
}
