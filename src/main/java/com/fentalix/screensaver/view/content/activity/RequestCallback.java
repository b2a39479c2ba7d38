/*
 * Forwards one resource request's progress to an LSTileActivity, turning its list off during the
 * request and back on for any result, then choosing the first-page-loaded, closed or error state
 * from the status.
 */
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
	public void onResult(String type, String status) {
		activity.listView.setEnabled(true);
		if("success".equals(status)){
			activity.onFirstPageLoaded();
		} else if("download_err".equals(status)){
			activity.showClosedState();
		} else if("server_err".equals(status)){
			activity.showErrorState();
		}
	}
}
