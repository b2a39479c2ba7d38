package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's opens on the device; nothing is sent anywhere.
 */
public final class DataCollector {

	private static int openCount;
	/** How the app was launched: 0 from its launcher icon, 1 from outside its task. */
	private static int launchMode;

	/** Called once a start: counts this open. */
	public static void init(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("datacollect", Context.MODE_PRIVATE);
		openCount = preferences.getInt("open_count", 0) + 1;
		preferences.edit().putInt("open_count", openCount).commit();
	}

	public static int getOpenCount() {
		return openCount;
	}

	public static int getCount() {
		return getOpenCount();
	}

	public static int getLaunchMode() {
		return launchMode;
	}
}
