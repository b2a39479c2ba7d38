/*
 * One shared store of string values in the "tools_logger" preferences: log overwrites a key's
 * value, and getValue returns null for a key never logged.
 */
package com.fentalix.screensaver.controler.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value log of the lock's state (lock_status, screen_life, false_desktop...), kept in preferences.
 */
public final class ToolsLogger {

	private static ToolsLogger instance;
	private final SharedPreferences preferences;

	private ToolsLogger(Context context) {
		// The application context keeps the singleton from holding on to an activity.
		preferences = context.getApplicationContext().getSharedPreferences("tools_logger", Context.MODE_PRIVATE);
	}

	public static synchronized ToolsLogger getInstance(Context context) {
		if (instance == null) {
			instance = new ToolsLogger(context);
		}
		return instance;
	}

	public void log(String key, String value) {
		// commit writes to disk before returning, so the value is kept even if the process ends
		// right after.
		preferences.edit().putString(key, value).commit();
	}

	public String getValue(String key) {
		return preferences.getString(key, null);
	}
}
