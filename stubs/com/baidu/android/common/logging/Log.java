package com.baidu.android.common.logging;

/**
 * Stand-in for the Baidu push SDK's logger, which can't be had here: hands on to android.util.Log.
 */
public final class Log {

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}
}
