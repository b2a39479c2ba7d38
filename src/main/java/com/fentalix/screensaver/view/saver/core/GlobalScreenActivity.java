/*
 * Runs a lock screen activity that, while it is in front, swaps the system screen-off timeout for
 * a user-chosen value and puts the system value back when it leaves. onCreate saves the current
 * system timeout into slot 4 of the shared static array and picks this activity's own timeout from
 * the "close_screen" setting. onResume writes the chosen value, and onPause and
 * onSaveInstanceState write the saved one back. Subclasses supply the LockConfig that the home
 * controller and key handling use.
 */
package com.fentalix.screensaver.view.saver.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentStatistics;
import com.fentalix.screensaver.controler.content.RandomScreenManager;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;

import java.util.Iterator;

public abstract class GlobalScreenActivity extends BaseScreenActivity {
	/**
	 * The "close_screen" setting indexes this array, so it must be 0 to 4. Slot 4 is overwritten
	 * in onCreate with the system timeout, so index 4 means "keep the system value". Because the
	 * array is static, every instance reads and overwrites the same slot.
	 */
	private static Integer[] screenOffTimeouts = new Integer[] {10000, 30000, 60000, 120000, 120000};
	/**
	 * This default is replaced in onCreate before onResume first writes it.
	 */
	private int screenOffTimeout = 5000;
	/**
	 * Posted 500 ms after resume and removed in onPause, so a pending hide never runs once the
	 * activity has left the foreground.
	 */
	Runnable hideStatusBarTask = new ScreenStartRunnable(this);
	private ScreenHomeController lockController;
	private HomeKeyListener homeKeyListener;
	CloseDialogsSender closeDialogsSender;
	ScreenController statusBarController;
	private AudioManager audioManager;
	private Vibrator vibrator;

	@Override
	protected void handleUnlockIntent(Intent intent) {
		//发送解锁统计
		DataCollector2.getInstance(this).report(this, "jiesuo", ContentStatistics.getInstance(this).getResourceId());
		ScreenStateHelper.getInstance(getApplicationContext()).handleUnlock();
		RandomScreenManager.getInstance(this).markUnlocked();
		super.handleUnlockIntent(intent);
	}

	protected abstract LockConfig getLockConfig();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeKeyListener = new HomeKeyListener(this);
		homeKeyListener.start();
		try {
			// If the system setting is missing, slot 4 keeps its earlier content: 120000 on first
			// use, or whatever an earlier instance stored.
			screenOffTimeouts[4] = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
		}
		// For example, close_screen = 1 gives 30000 ms. A stored value outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		screenOffTimeout = screenOffTimeouts[SettingsStore.getInstance(this).getInt("close_screen")];
		statusBarController = new ScreenController(getApplicationContext());
		lockController = new ScreenHomeController(this, getLockConfig());
		closeDialogsSender = new CloseDialogsSender();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) this.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// The helpers are released and stopped before their references are dropped, so nothing
		// created in onCreate keeps running after destruction.
		lockController.release();
		homeKeyListener.stop();
		lockController = null;
		statusBarController = null;
		closeDialogsSender = null;
		audioManager = null;
		vibrator = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.getLockConfig() != null) {
			this.getLockConfig().onKeyPressed();
		}
		// Returning true for every key consumes all key-down events, so none falls through to the
		// default handling, back included.
		ScreenHomeController.handleVolumeKey(event, audioManager, vibrator);
		return true;
	}

	@Override
	protected void onPause() {
		lockController.hideOverlay();
		// Restores the system timeout saved in onCreate, so the activity's own timeout does not
		// outlive its time in the foreground.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeouts[4]);
		getUiHandler().removeCallbacks(hideStatusBarTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
		boolean hasPermanentMenuKey = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ViewConfiguration conf = ViewConfiguration.get(getApplicationContext());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && conf.hasPermanentMenuKey()) {
				hasPermanentMenuKey = true;
			}
		}
		// 无实体菜单键时，只有 MIUI 系统才继续处理
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !hasPermanentMenuKey) {
			// Scans the installed packages and stops at the first system package whose name
			// contains ".miui.".
			Iterator<PackageInfo> it = getApplicationContext().getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES).iterator();
			String rom = "android";
			PackageInfo pi;
			while (it.hasNext()) {
				pi = it.next();
				if (pi.packageName.contains(".miui.") && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					rom = "miui";
					break;
				}
				continue;
			}
			// On these non-matching devices the lock controller is not resumed and no status-bar
			// hide is scheduled.
			if (!rom.equals("miui")) {
				super.onResume();
				return;
			}
		}
		lockController.onResume();
		// The delayed hide is only scheduled when the controller reports unlocked and the user has
		// not chosen to show the status bar.
		if (!lockController.isLocked() && !SettingsStore.getInstance(getApplicationContext()).getBoolean("show_status_bar")) {
			getUiHandler().postDelayed(hideStatusBarTask, 500L);
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes back the saved system timeout here as well as in onPause.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeouts[4]);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs after the base onStop and hands the controller the current locked flag.
		lockController.onHomeKeyPressed(isLocked());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When focus is lost and the status bar is meant to stay hidden, system dialogs are closed
		// and the bar is collapsed. Any failure in either call is ignored.
		if (!hasFocus && !SettingsStore.getInstance(getApplicationContext()).getBoolean("show_status_bar")) {
			try {
				closeDialogsSender.sendCloseDialogs(this);
				statusBarController.collapseStatusBar();
			} catch (Exception e1) {
			}
		}
	}
}
