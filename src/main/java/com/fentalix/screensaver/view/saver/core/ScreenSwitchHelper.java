package com.fentalix.screensaver.view.saver.core;

import android.content.Context;

import com.fentalix.screensaver.controler.content.RandomScreenManager;

/**
 * Changes the skin between two locks: once the user is back after an unlock, the random rotation (when it
 * is on) applies its next skin.
 */
public final class ScreenSwitchHelper {

	private static ScreenSwitchHelper instance;
	private final Context context;

	private ScreenSwitchHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ScreenSwitchHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenSwitchHelper(context);
		}
		return instance;
	}

	public void reset() {
		RandomScreenManager.getInstance(context).switchRandomWallpaper(context);
	}
}
