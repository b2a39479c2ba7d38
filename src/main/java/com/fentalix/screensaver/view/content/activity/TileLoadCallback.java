/*
 * Handles the results of next-page requests made by LSTileActivity, writing straight into the
 * activity's list, adapter and flag fields. onStart disables the list during the request, and
 * onResult re-enables it and branches on the result string. "success" refreshes the adapter and
 * posts what=1 after one second. "screen_resource_nomore" marks loading finished for the current
 * type, and "server_err" or "download_err" shows the failure text.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Message;
import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class TileLoadCallback extends ResultCallback {
	private LSTileActivity tileActivity;

	TileLoadCallback(LSTileActivity tileActivity) {
		this.tileActivity = tileActivity;
	}

	@Override
	public final void onStart() {
		tileActivity.listView.setEnabled(false);
	}

	@Override
	public final void onResult(String resourceType, String result) {
		tileActivity.listView.setEnabled(true);
		tileActivity.requesting = false;
		
		if ("success".equals(result)) {
			if (tileActivity.getResourceList().size() <= 9) {
				tileActivity.footerView.setVisibility(View.GONE);
			}

			tileActivity.requesting = false;
			if (tileActivity.adapter != null) {
				tileActivity.adapter.setLoading(false);
			}
			if (tileActivity.adapter != null) {
				tileActivity.adapter.notifyDataSetChanged();
			}
			Message msg = tileActivity.handler.obtainMessage();
			msg.what = 1;
			tileActivity.handler.sendMessageDelayed(msg, 1000);
			tileActivity.listView.setEnabled(true);
			tileActivity.loadingInProgress = false;
		} else if ("screen_resource_nomore".equals(result)) {
			// An end-of-data result for a type other than the one this activity shows is ignored.
			if (resourceType.equals(tileActivity.getResourceType())) {
				tileActivity.loadOver = true;
				tileActivity.showNoResource(resourceType);
			}
		} else if ("server_err".equals(result) ||
				"download_err".equals(result)) {
			tileActivity.loadFailText.setVisibility(View.VISIBLE);
			tileActivity.loadingLayout.setVisibility(View.GONE);
			
			if (tileActivity.adapter != null) {
				tileActivity.adapter.setLoading(false);
				tileActivity.adapter.notifyDataSetChanged();
			}
		}
	}
}
