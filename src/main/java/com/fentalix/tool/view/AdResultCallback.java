/*
 * Handles the reply to an ad request for a detail activity by writing the ad, its download task
 * and several flags back into that activity's fields. On success it binds the task for the ad's
 * download URL, posts arg1 codes to the activity's handler to update the status text, may start
 * the download, and records collection events. On failure it posts a code chosen by the network
 * type. The activity's downloadCallback is attached to the task here, so download events reach the
 * activity only after a successful result.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdError;
import com.fentalix.controler.tools.entry.ads.AdListener;

final class AdResultCallback implements AdListener {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	AdResultCallback(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	//请求返回
	public final void onResult(AdData result,
			AdError error) {
		// 这里的code 暂没处理
		if(result != null) {
			//成功获取广告
			activity.adData  = result;
			// The task comes from the DownloadManager singleton, keyed by the ad's download URL,
			// and its state decides installed below.
			activity.downloadTask = DownloadManager.getInstance(activity.context).
					getTask(activity.adData.getDownloadUrl());
			activity.downloadTask.setSilent(false);
			// States other than 1 and 2 leave installed at whatever value it already had.
			if(activity.downloadTask.getState() == 2) {
				//已下载安装
				activity.installed = true;
			} else if(activity.downloadTask.getState() == 1){
				//未安装
				activity.installed = false;
			}
			//刷新一遍进度
			if(activity.downloadTask.isDownloading()) {
				//下载中
				Message me = new Message();
				// arg1 1 makes the handler show a downloading status, with the wifi text when the
				// network type is 2.
				me.arg1 = 1;
				activity.handler.sendMessage(me);
				activity.onDownloading();
			}
			activity.downloadTask.setCallback(activity.downloadCallback);
			// An installed app also enters this branch, so the task is started even when
			// autoDownload was false, and autoDownload is then forced true.
			if(activity.autoDownload || activity.installed) {
				//是否需要自动下载
				if(ConvertUtils.getNetworkType(activity.context) != 2) {
					//非wifi环境
					activity.isWifi = false;
				}
				// For an installed app the task runs without notification, and a task in state 0
				// is given mode 2 before it starts.
				if(activity.installed) {
					activity.downloadTask.setNotify(false);
					if(activity.downloadTask.getState() == 0) {
						activity.downloadTask.setMode(2);
					}
				}
				//开始下载
				activity.autoDownload = true;
				activity.downloadTask.start();
				if(activity.shouldCollect(this.context, "downwifiauto")) {
					DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sdownwifiauto");
				}
				Message me = new Message();
				// arg1 2 makes the handler show the prepare status.
				me.arg1 = 2;
				activity.handler.sendMessage(me);
			}
			//统计拉取到广告数据
			if(activity.shouldCollect(this.context, "getadinfo")) {
				DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sgetadinfo");
			}
			if(activity.reportShow) {
				//需要统计展示
				activity.reportAdShow(result);
			}
		} else {
			// The network type is appended to the event names; for example, type 0 gives
			// "getadinfofail0" and "sgetadinfofail0".
			int net = ConvertUtils.getNetworkType(activity.context);
			if(activity.shouldCollect(this.context, "getadinfofail" + net)) {
				DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sgetadinfofail" + net);
			}
			// Type 0 posts arg1 6, which opens the network dialog, and any other type posts 7,
			// which shows the network-error toast.
			if(net != 0) {
				Message me = new Message();
				me.arg1 = 7;
				activity.handler.sendMessage(me);
			} else {
				Message me = new Message();
				me.arg1 = 6;
				activity.handler.sendMessage(me);
			}
		}
	}
	
}
