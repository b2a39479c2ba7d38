/*
 * Starts the application and splits startup by process. The process name is compared with the
 * "memory_save" string resource. A process whose name does not contain that string, or whose name
 * cannot be found, starts keep-alive, broadcasts ACTION_APPLICATION_LAUNCH, runs main-process init
 * and registers ExchangeReceiver. A process whose name does contain it only sets up the
 * statistics, voice-password and download helpers. Every process registers the screen status
 * manager, initialises InforCenter, loads entry "1072", and initialises the alarm manager and the
 * logger.
 */
package com.fentalix.screensaver.view.saver.core;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.download.DownloadStarter;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.VoicePasswordManager;
import com.fentalix.screensaver.controler.tools.NDKApplication;
import com.fentalix.screensaver.controler.tools.ToolsLogger;
import com.fentalix.screensaver.view.saver.exchange.ExchangeReceiver;
import com.fentalix.tool.ResourceHelper;

public class GlobalScreenApplication extends NDKApplication {
	public static final String ACTION_APPLICATION_LAUNCH = "action_application_launch";
	private ScreenStatusChangeManager screenStatusChangeManager;
	private BroadcastReceiver exchangeReceiver = new ExchangeReceiver();

	public void afterKeepAlive() {
		this.sendBroadcast(new Intent(ACTION_APPLICATION_LAUNCH));
	}
	/**
	 * Finds this process's pid in the running-process list and returns its name, or null when no
	 * entry matches.
	 */
	public String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		String processName = getCurProcessName(this);
		screenStatusChangeManager = new ScreenStatusChangeManager();
		screenStatusChangeManager.register(this);
		InforCenter.init(this);
		String memorySavePlan = this.getResources().getString(ResourceHelper.getStringId(this, "memory_save"));
		EntryManager.getInstance(this).load("1072");
		// A null name counts as the main process, so a failed lookup takes the main-process
		// branch.
		if (processName == null || !processName.contains(memorySavePlan)) {
			this.openKeepAlive();
			this.afterKeepAlive();
			this.initMainProcess();
			// 数据统计相关
			DataCollector2.getInstance(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("open_install");
			filter.addAction("screen_resource_zip_loaded");
			filter.addAction("screen_resource_deleted");
			// Receives the "open_install", "screen_resource_zip_loaded" and
			// "screen_resource_deleted" actions, and is registered only in the main-process
			// branch.
			registerReceiver(exchangeReceiver, filter);
			EntryManager manager = EntryManager.getInstance(this);
			manager.load("asset_ttplayer_entrys.xml");
	
		}
		else {
			StatisticsReporter.init(this);
			VoicePasswordManager.init(this);
			DownloadStarter.init(this.getApplicationContext());
		}
		ScreenAlarmManager.getInstance(this).init();
		ToolsLogger.getInstance(this);
	}
}
