package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The puzzle skins' help and scores, per skin folder: how often the help module was used (it stays
 * while fewer than HELP_LIMIT uses), and the shortest time from showing the lock screen to unlocking it.
 */
public final class HelpManager {

	private static final int HELP_LIMIT = 3;
	private static HelpManager instance;
	private final SharedPreferences preferences;

	private HelpManager(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("help", Context.MODE_PRIVATE);
	}

	public static synchronized HelpManager getInstance(Context context) {
		if (instance == null) {
			instance = new HelpManager(context);
		}
		return instance;
	}

	/** A new skin was put into the folder path: remembers which, and starts its help and score afresh. */
	public void saveHelpEntry(String title, String path, String id) {
		preferences.edit().putString(path + ".id", id).putString(path + ".title", title)
				.remove(path + ".helps").remove(path + ".score").commit();
	}

	public boolean hasHelp(String skin) {
		return preferences.getInt(skin + ".helps", 0) < HELP_LIMIT;
	}

	/** Counts one use of the skin's help. */
	public void countSkinChange(Context context, String skin) {
		preferences.edit().putInt(skin + ".helps", preferences.getInt(skin + ".helps", 0) + 1).commit();
	}

	public void startTiming(String skin, String key) {
		preferences.edit().putLong(skin + "." + key, System.currentTimeMillis()).commit();
	}

	/** The lock screen was unlocked: keeps the time since startTiming when it is the skin's best. */
	public void addScore(Activity activity, String key, String skin) {
		long start = preferences.getLong(skin + "." + key, 0);
		if (start == 0) {
			return;
		}
		long time = System.currentTimeMillis() - start;
		long best = preferences.getLong(skin + ".score", Long.MAX_VALUE);
		if (time < best) {
			preferences.edit().putLong(skin + ".score", time).commit();
		}
	}
}
