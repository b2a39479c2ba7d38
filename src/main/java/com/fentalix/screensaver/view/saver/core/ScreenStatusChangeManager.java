package com.fentalix.screensaver.view.saver.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.settings.SettingsStore;

/**
 * Watches the screen going off (a broadcast only a running app can hear): then, when the lock is on
 * (screen_switcher), shows the lock screen.
 */
public final class ScreenStatusChangeManager extends BroadcastReceiver {

	public void register(Context context) {
		context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SettingsStore.getInstance(context).getBoolean("screen_switcher")) {
			ScreenStateHelper.getInstance(context).showLock();
		}
	}
}
