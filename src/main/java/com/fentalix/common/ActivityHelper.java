package com.fentalix.common;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Keeps the activities that registered with it, weakly, so that finished ones are freed.
 */
public final class ActivityHelper {

	private static ActivityHelper instance;
	private final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	/**
	 * Creates the single instance on first use. Later calls return that same instance.
	 */
	public static synchronized ActivityHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityHelper();
		}
		return instance;
	}

	public void register(Activity activity) {
		// A weak reference does not keep a finished activity alive. Its cleared entry stays in the
		// list.
		activities.add(new WeakReference<Activity>(activity));
	}
}
