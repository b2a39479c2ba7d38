/*
 * Applies the app's resource broadcasts to the search screen by writing the activity's
 * package-visible fields directly. A retry broadcast advances a page and reloads. A preview-loaded
 * broadcast redraws the list only when scrolling is idle, no finger is down and no search runs.
 * Otherwise it counts a pending refresh and posts message 2 to the activity handler three seconds
 * later. Delete, zip-loaded and search-type changed broadcasts redraw the list at once.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

// 处理ui的显示变化信息
class ResourceChangeReceiver extends BroadcastReceiver {

	private SearchResourceActivity activity;

	ResourceChangeReceiver(SearchResourceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("screen_web_socket_refresh")) {
			if (intent.getExtras() == null) {
				return;
			}
			String type = intent.getExtras().getString("value");
			if (type.equals("-11")) {
				// This is the same retry path as tapping the failed footer: onSearchLoadFailed
				// moved searchPage back one, so adding one asks for the failed page again.
				activity.searchPage++;
				activity.tvLoadFailed.setVisibility(View.GONE);
				activity.lltLoad.setVisibility(View.VISIBLE);
				activity.search();
			}
		} else if (action.equals("screen_s_preview_loaded")) {
			if (activity.scrollIdle && !activity.searching
					&& activity.isTouchFinished) {
				activity.pendingImageRefresh = 0;
				if (null != activity.resultListAdapter)
					activity.resultListAdapter.notifyDataSetChanged();
			} else {
				// Each deferred redraw adds one here, and every branch that finally redraws the
				// list resets the count to zero.
				activity.pendingImageRefresh++;
				Message m;
				m = activity.handler.obtainMessage();
				m.what = 2;
				activity.handler.sendMessageDelayed(m, 3000);
			}
		} else if (action.equals("screen_resource_deleted")) {
			activity.pendingImageRefresh = 0;
			if (null != activity.resultListAdapter)
				activity.resultListAdapter.notifyDataSetChanged();
		} else if (action.equals("screen_resource_zip_loaded")) {
			activity.pendingImageRefresh = 0;
			if (null != activity.resultListAdapter)
				activity.resultListAdapter.notifyDataSetChanged();
		} else if (action.equals("screen_resource_changed")) {
			String type = intent.getStringExtra("value");
			if (type != null && type.equals("-11")) {
				if (null != activity.resultListAdapter)
					activity.resultListAdapter.notifyDataSetChanged();
				// Clearing loadingMore lets the next scroll that reaches the last row in
				// onScrollStateChanged request another page.
				activity.loadingMore = false;
				activity.lltLoad.setVisibility(View.VISIBLE);
				activity.tvLoadFailed.setVisibility(View.GONE);
			}
		}
	}
}
