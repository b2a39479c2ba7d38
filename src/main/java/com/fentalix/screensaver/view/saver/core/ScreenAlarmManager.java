package com.fentalix.screensaver.view.saver.core;

import android.content.Context;

import com.fentalix.controler.tools.settings.SettingsStore;

/**
 * Keeps the lock armed: at the app's start, and again when the system may have brought its own keyguard
 * back (boot, wallpaper change), it arms the lock when it is on (screen_switcher).
 */
public final class ScreenAlarmManager {

	private static ScreenAlarmManager instance;
	private final Context context;

	private ScreenAlarmManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ScreenAlarmManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenAlarmManager(context);
		}
		return instance;
	}

	public void init() {
		refresh();
	}

	public void refresh() {
		if (SettingsStore.getInstance(context).getBoolean("screen_switcher")) {
			ScreenStateHelper.getInstance(context).start();
		}
	}
}
