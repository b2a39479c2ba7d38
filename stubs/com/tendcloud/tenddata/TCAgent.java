package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for TalkingData's analytics SDK (TCAgent), which can't be had here: the members the app
 * calls, writing to the device log instead of sending anything.
 */
public final class TCAgent {

	private static final String TAG = "TCAgent";

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i(TAG, "report uncaught exceptions " + report);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}
}
