/*
 * Handles the download button on DaDetailsActivity. A click pauses the activity's downloader if it
 * is running, and starts it otherwise. It records a "cclickpaush" or "cclick" event only when
 * DaDetailsActivity.access$3600 returns true for that event name joined with the ad id. It also
 * sets the activity's trialMode on each click.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;

final class DaDetailsClickListener implements View.OnClickListener {
	private DaDetailsActivity activity;
	DaDetailsClickListener(DaDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		int networkType = ConvertUtils.getNetworkType(activity.context);
		activity.trialMode = networkType == 2;
		// needTrial is false only for a small app on network type 2. In that case, a click during
		// a download does nothing at all.
		boolean needTrial = activity.largeApp || networkType != 2;
		
		
		if (activity.downloader.isDownloading()) {// 下载中
			if (needTrial) {// 暂停下载
				activity.downloader.pause();
				if (activity.progressBar != null)
					activity.progressBar.setVisibility(View.GONE);
				boolean b = DaDetailsActivity.access$3600(activity, activity.context,
						"cclickpaush" + activity.adData.getId());
				if (b) {
					DataCollector2.getInstance(activity.context).addEvent(activity.moduleName, activity.adData.getId(),
							"cclickpaush");
				}
			}
		} else {// 开始下载
			activity.downloader.start();
			boolean b = DaDetailsActivity.access$3600(activity, activity.context,
					"cclick" + activity.adData.getId());
			if (b) {
				DataCollector2.getInstance(activity.context).addEvent(activity.moduleName, activity.adData.getId(),
						"cclick");
			}
		}
	}

}
