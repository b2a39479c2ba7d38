package com.fentalix.screensaver.controler.content;

import android.content.Context;

/**
 * The folder of the applied skin, kept in preferences; "" until a skin was applied.
 */
public final class UpdateSettings {

	public static String getPath(Context context) {
		return context.getSharedPreferences("update_settings", Context.MODE_PRIVATE).getString("path", "");
	}

	public static void setPath(Context context, String path) {
		context.getSharedPreferences("update_settings", Context.MODE_PRIVATE).edit().putString("path", path).commit();
	}
}
