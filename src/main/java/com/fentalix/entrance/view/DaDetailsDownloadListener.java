/*
 * Relays download callbacks to DaDetailsActivity's handler as Messages with no "what" value and a
 * code in arg1: 2 on start, 5 on refresh with the percent in arg2, 4 on pause, 3 on completion and
 * 8 otherwise. Alongside the messages, it adds DataCollector2 events under the activity's module
 * name. Each event is added only when DaDetailsActivity.access$3600 returns true for a key made of
 * the event name and the ad id.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadTask;
import com.fentalix.tool.ResourceHelper;

import java.io.InputStream;

final class DaDetailsDownloadListener implements DownloadCallback {
	private DaDetailsActivity activity;
	DaDetailsDownloadListener(DaDetailsActivity act) {
		this.activity = act;
	}
	@Override
	public void onDownloadOver(int type,DownloadTask downloadTask, InputStream in) {
		
		// Every type other than -3 takes the failure branch.
		if(type==-3) { // 下载完成
			// The handler can tell these messages apart only by arg1, because "what" is never set.
			Message msg= new Message();
			msg.arg1= 3;
			activity.handler.sendMessage(msg);
			boolean b=DaDetailsActivity.access$3600(activity, activity.context, "cdownover"+activity.adData.getId());	
			if(b){ 	
		  		DataCollector2.getInstance(activity.context).addEvent(activity.moduleName, activity.adData.getId(), "cdownover");
	  		}
		}else{ // 下载失败
			Message msg= new Message();
			msg.arg1= 8;
			activity.handler.sendMessage(msg);
			boolean b=DaDetailsActivity.access$3600(activity, activity.context, "cdownfail"+activity.adData.getId());			  
			if(b){ 	
		  		DataCollector2.getInstance(activity.context).addEvent(activity.moduleName, activity.adData.getId(), "cdownfail");
	  		}
		}
	}
	@Override
	public void onDownloadPause(DownloadTask downloadTask) {  
		Message msg= new Message();
		msg.arg1= 4;
		activity.handler.sendMessage(msg);
	}
	@Override
	public void onDownloadRefresh(DownloadTask downloadTask, int percent) {
		Message msg= new Message();
		msg.arg1= 5;
		// The percent from the download task is passed through unchanged in arg2.
		msg.arg2= percent;
		activity.handler.sendMessage(msg);
	}
	@Override
	public void onDownloadStart(DownloadTask downloadTask) {
		Message msg= new Message();
		msg.arg1= 2;
		activity.handler.sendMessage(msg);
		 boolean b=DaDetailsActivity.access$3600(activity, activity.context, "cdownstart"+activity.adData.getId());		
	  		
	  		if(b){ 	
	  			  	  
		  		DataCollector2.getInstance(activity.context).addEvent(activity.moduleName, activity.adData.getId(), "cdownstart");
	  		}
	 	
	}
	@Override
	public void onInstall(DownloadTask downloadTask) {
		String packageName=activity.adData.getId();//获取包名
	  	 boolean b=DaDetailsActivity.access$3600(activity, activity.context, "downinstalled"+packageName);
	  	 
		  if(b){  	
			  DataCollector2 mInstance= DataCollector2.getInstance(activity.context);
		    	mInstance.addEvent(activity.moduleName, packageName, "cdowninstalled");
		    	// 渠道用户统计
			    String moduleJY = activity.context.getString(ResourceHelper.getStringId(activity.context, "module_ggjh"));
				String by = activity.getIntent().getStringExtra("entry_id");
				if(by == null) by = "-1";
				String appid = packageName;
				DataCollector2.getInstance(activity.context).addChannelEvent(moduleJY, appid, "jh");
				DataCollector2.getInstance(activity.context).addChannelEvent(moduleJY, appid + "_by", "jh_" + by);     
			  	// Stores the ad's platform info against the same app id used for the channel
			  	// events.
			  	DataCollector2.getInstance(activity.context).addPlatformInfo(appid, activity.adData.getPlatformInfo());
		  }
	}
	@Override
	public void onStartActivity(DownloadTask downloadTask) {
		
	}
}
