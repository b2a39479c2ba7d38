package com.fentalix.screensaver.view.saver.util;

import android.content.Context;

/**
 * The screen's size in pixels, portrait: kept by the lock screen as it starts.
 */
public final class ScreenMetrics {

	public static int screenWidth;
	public static int screenHeight;

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
