package com.fentalix.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps the activities that registered with it.
 */
public final class ActivityHelper {

	private static ActivityHelper instance;
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityHelper();
		}
		return instance;
	}

	public void register(Activity activity) {
		activities.add(activity);
	}
}
