/*
 * Receives download task events for a detail activity and mirrors them into that activity. Each
 * event may post an arg1 code to the activity's handler for status text, calls the matching
 * activity hook, and may record a collection event. Any finish clears autoDownload, whatever the
 * result. Starting a download applies the activity's taskOption to its task.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.os.Message;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.tool.ResourceHelper;

import java.io.InputStream;

final class DownloadStateListener implements DownloadCallback {
	
	private BaseDetailDaActivity activity;
	private final Context context;
	
	DownloadStateListener(BaseDetailDaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onDownloadOver(int status, DownloadTask task,
			InputStream input) {
		// Only status -3 counts as completion (arg1 3); any other status is reported as failure
		// with arg1 8, and the activity hook receives the raw status either way.
		if(status == -3) {
			activity.autoDownload = false;
			Message me = new Message();
			me.arg1 = 3;
			activity.handler.sendMessage(me);
			if(activity.shouldCollect(this.context, "downover")) {
				DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sdownover");
			}
		} else {
			//失败
			activity.autoDownload = false;
			Message me = new Message();
			me.arg1 = 8;
			activity.handler.sendMessage(me);
			if(activity.shouldCollect(this.context, "downfail")) {
				DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sdownfail");
			}
		}
		activity.onDownloadOver(status);
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
		Message me = new Message();
		me.arg1 = 4;
		activity.handler.sendMessage(me);
		activity.onDownloadPause();

	}

	@Override
	public final void onDownloadRefresh(DownloadTask task, int bytesRead) {
		Message me = new Message();
		me.arg1 = 5;
		// bytesRead travels as arg2, and the handler shows it as a percentage.
		me.arg2 = bytesRead;
		activity.handler.sendMessage(me);
		activity.onDownloadRefresh(bytesRead);
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
		// The option is set on activity.downloadTask, not on the task argument.
		activity.downloadTask.setOption(activity.taskOption);
		activity.onDownloadStart();
		if(activity.shouldCollect(this.context, "downstart")) {
			DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sdownstart");
		}
	}

	@Override
	public final void onInstall(DownloadTask task) {
		// The install event and the "jh" event named from module_ggjh are both recorded only when
		// shouldCollect allows "downinstalled", while onInstall runs in every case.
		if(activity.shouldCollect(this.context, "downinstalled")) {
			DataCollector2.getInstance(activity.context).collect(activity.context, activity.adKey, "sdowninstalled");
			String name = activity.context.getString(
					ResourceHelper.getStringId(activity.context, "module_ggjh"));
			DataCollector2.getInstance(activity.context).collectEvent(name, activity.adKey, "jh");
		}
		activity.onInstall();
	}

	@Override
	public final void onStartActivity(DownloadTask task) {
		activity.finish();
	}
	
}
