/*
 * Disables LSClassActivity's list while the first page loads and enables it again on any result. A
 * success is then handed to the activity, and each known failure goes to its own display. An
 * unknown status only re-enables the list.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * LSClassActivity's first page of a group: shows the list, the end of the group, or the error.
 */
final class FirstPageLoadCallback extends ResultCallback {
	private final LSClassActivity activity;

	FirstPageLoadCallback(LSClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.listView.setEnabled(false);
	}

	@Override
	public void onResult(String type, String status) {
		activity.listView.setEnabled(true);
		if ("success".equals(status)) {
			LSClassActivity.onFirstPageLoaded(activity);
		} else if ("screen_resource_nomore".equals(status)) {
			activity.loadOver = true;
			activity.showFooter();
			activity.showNoResource(type);
		} else if ("server_err".equals(status)) {
			activity.showErrorState();
		} else if ("download_err".equals(status)) {
			activity.showClosedState();
		}
	}
}
