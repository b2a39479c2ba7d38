package com.fentalix.da.wrapper;

import android.content.Context;

/**
 * Keeps the key and channel of the ad platform in use.
 */
public final class ResourcePaths {

	public static void save(Context context, String appKey, String channel) {
		context.getSharedPreferences("da_platform", Context.MODE_PRIVATE).edit()
				.putString("app_key", appKey).putString("channel", channel).commit();
	}
}
