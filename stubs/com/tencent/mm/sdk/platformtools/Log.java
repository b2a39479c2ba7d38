package com.tencent.mm.sdk.platformtools;

/**
 * Stand-in for the WeChat SDK's logger, which can't be had here: hands on to android.util.Log.
 */
public final class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}
}
