package com.fentalix.screensaver.controler.content;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the screens what the content part did: each report is a broadcast Intent(action) carrying
 * the resource id and the value the screens read.
 */
public final class StatisticsReporter {

	private static StatisticsReporter instance;
	private final Context context;

	private StatisticsReporter(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized StatisticsReporter getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsReporter(context);
		}
		return instance;
	}

	public static void init(Application application) {
		getInstance(application);
	}

	public void report(String action, String id, String value, boolean flag) {
		Intent intent = new Intent(action);
		intent.putExtra("id", id);
		intent.putExtra("value", value);
		context.sendBroadcast(intent);
	}

	public void reportEvent(String action, String id, String value, boolean flag) {
		report(action, id, value, flag);
	}

	public void onEvent(String action, String id, String value, boolean flag) {
		report(action, id, value, flag);
	}
}
