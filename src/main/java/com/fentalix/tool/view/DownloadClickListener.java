/*
 * Handles taps on the detail activity's download button. After debouncing and recording a click
 * event, it asks for a network, requests the ad, releases an installed task, pauses, or starts the
 * download, depending on the current state. It reads and writes the activity's adData,
 * downloadTask, installed, autoDownload and isWifi fields, which AdResultCallback also sets.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.tool.ResourceHelper;

final class DownloadClickListener implements View.OnClickListener {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	DownloadClickListener(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		long time = System.currentTimeMillis();
		// Taps within 1500 ms of the last accepted one are dropped; for example, with taps at 1000
		// and 2200, the second is ignored, because lastClickTime moves only on accepted taps.
		if(time - activity.lastClickTime < 1500) {
			//二次处理丢弃
			return;
		}
		activity.lastClickTime = time;
		activity.onButtonClick();
		if(activity.shouldCollect(this.context, "click")) {
			DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sclick");
		}
		int networkType = ConvertUtils.getNetworkType(activity.context);
		if(networkType == 0) {
			//无网络，提示设置网络
			activity.showNetworkDialog(activity.context);
			if(activity.shouldCollect(this.context, "clickshownonet")) {
				DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sclickshownonet");
			}
		} else {
			// Network type 2 counts as wifi here, as it does in the handler.
			if(networkType != 2) {
				activity.isWifi = false;
			} else {
				activity.isWifi = true;
			}
			// With no ad yet, the request is sent and autoDownload is set, so AdResultCallback
			// starts the download once the result arrives.
			if(activity.adData == null) { //没有广告
				activity.requestData(activity.adKey, activity.context);
				activity.autoDownload = true;
				return;
			}
			// An installed, auto-started task gets mode 1 and notifications back, and the tap ends
			// there without restarting it.
			if(activity.installed && activity.autoDownload) {
				activity.downloadTask.setMode(1);
				activity.installed = false;
				activity.downloadTask.setNotify(true);
				return;
			}
			activity.installed = false;
			// A running download is paused only off wifi; on wifi, a tap during a download does
			// nothing further.
			if(activity.downloadTask.isDownloading()) {
				if(networkType != 2) {
					activity.downloadTask.pause();
					if(activity.shouldCollect(this.context, "clickpaush")) {
						DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sclickpaush");
					}
				}
			}else {
				if(!activity.downloadTask.isNotify()) {
					activity.downloadTask.setNotify(true);
				}
				activity.downloadTask.setMode(1);
				activity.downloadTask.start();
				activity.statusText.setText(ResourceHelper.getStringId(activity.context, "detail_da_prepare"));
			}
		}
	}
	
}
