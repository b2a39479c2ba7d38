package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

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

	public void saveState(Bundle state) {
		ResourceStateSaver.getInstance(context).saveState(state);
	}

	public void saveInstanceState(Bundle state) {
		saveState(state);
	}

	public void restoreState(Bundle state) {
		ResourceStateSaver.getInstance(context).restoreState(state);
	}

	public void restoreInstanceState(Bundle state) {
		restoreState(state);
	}

	/** Lists the skins on the device again, then tells the listener on the main thread whether there are none. */
	public void load(final LoadingStateListener listener) {
		final Handler handler = new Handler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				new ResourceLoader(context).scanLocalResources();
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onLoadingChanged(ResourceStore.getInstance(context).getResourceList("-2").isEmpty());
					}
				});
			}
		}.start();
	}

	/** Whether another edition of the app (an older package of it) is still installed. */
	public boolean hasOldVersion(Activity activity) {
		for (String name : new String[] {"com.fentalix.screensaver", "com.fentalix.screensaver.publish",
				"com.fentalix.screensaver.lafeng"}) {
			if (name.equals(activity.getPackageName())) {
				continue;
			}
			try {
				activity.getPackageManager().getPackageInfo(name, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		return false;
	}
}
