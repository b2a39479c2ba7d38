/*
 * Reacts to system broadcasts. On unlock or boot it restarts the screen helpers when
 * "screen_switcher" is on. When this app's own package is replaced, it records an "isupdated"
 * flag. On a wallpaper change or boot, it refreshes the alarm manager when the switcher is on.
 */
package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.tools.ToolsLogger;

public class ScreenSaverReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Boot also logs an unlocked and stopped state before the helpers restart. The restart is
		// reset-then-start, so the state helper begins from a cleared state.
		if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				ToolsLogger.getInstance(context).log("lock_status", "lock_unlock");
				ToolsLogger.getInstance(context).log("screen_life", "onstop");
			}
			if (SettingsStore.getInstance(context.getApplicationContext()).getBoolean("screen_switcher")) {
				ScreenSwitchHelper.getInstance(context.getApplicationContext()).reset();
				ScreenStateHelper.getInstance(context.getApplicationContext()).reset();
				ScreenStateHelper.getInstance(context.getApplicationContext()).start();
			}
		}
		if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// The data string has the form "package:<name>". Stripping the prefix lets it be
			// compared with this app's package, so updates to other packages are ignored.
			if (intent.getDataString().replace("package:", "").equals(context.getPackageName())) {
				SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("screensaver",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("isupdated", true);
				// commit writes synchronously before the receiver returns.
				editor.commit();
			}
		}
		// Boot can trigger both the helper restart above and this alarm refresh.
		if (SettingsStore.getInstance(context.getApplicationContext()).getBoolean("screen_switcher"))  {
			// 壁纸改变或者开机启动
			if (action.equals(Intent.ACTION_WALLPAPER_CHANGED) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				ScreenAlarmManager.getInstance(context).refresh();
			}
		}
	}
}
