/*
 * Passes a labelled event on to DataCollector2: the context given at getInstance picks the
 * collector instance, while the context given to report travels with the event itself.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;

/**
 * Reports a labelled event to the app's statistics (DataCollector2).
 */
public final class EventReporter {

	private final Context context;

	private EventReporter(Context context) {
		this.context = context;
	}

	public static EventReporter getInstance(Context context) {
		return new EventReporter(context);
	}

	public void report(Context context, String event, String label) {
		DataCollector2.getInstance(this.context).onEventWithLabel(context, event, label);
	}
}
