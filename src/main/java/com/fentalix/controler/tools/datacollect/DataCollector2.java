/*
 * Keeps per-device counters of (module, event, label) triples in the private preferences file
 * "datacollect2", one int per key. A lazily created singleton holds those preferences. Each
 * recording method ends in recordEvent, which reads the stored count and writes it back plus one.
 * The overloads that take a Context ignore it and record under an empty module.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own event statistics: how often each (module, event, label) happened, kept on the device.
 * Nothing is sent anywhere.
 */
public final class DataCollector2 {

	private static DataCollector2 instance;
	private final SharedPreferences preferences;

	private DataCollector2(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("datacollect2", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two first callers can't build two instances; only the application
	 * context is kept.
	 */
	public static synchronized DataCollector2 getInstance(Context context) {
		if (instance == null) {
			instance = new DataCollector2(context);
		}
		return instance;
	}

	public int getCount(String module, String event, String label) {
		// Builds the key by joining the parts with "|", so ("a", "b", "c") reads "a|b|c", and an
		// unseen key gives 0.
		return preferences.getInt(module + "|" + event + "|" + label, 0);
	}

	public void recordEvent(String module, String event, String label) {
		// The stored count becomes the old count plus one, so 2 becomes 3, and commit writes it
		// before returning.
		preferences.edit().putInt(module + "|" + event + "|" + label, getCount(module, event, label) + 1).commit();
	}

	/** Counts the event only the first time it happens. */
	public void recordOnceEvent(String module, String event, String label) {
		// Once any call has raised the count to 1, later calls here add nothing.
		if (getCount(module, event, label) == 0) {
			recordEvent(module, event, label);
		}
	}

	public void addEvent(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void sendEvent(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void collect(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void onEvent(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void trackEvent(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void recordModuleEvent(String module, String event, String label) {
		recordEvent(module, event, label);
	}

	public void collect(Context context, String event, String label) {
		// The key has an empty module, as in "|open|home".
		recordEvent("", event, label);
	}

	public void report(Context context, String event, String label) {
		recordEvent("", event, label);
	}

	public void onEventWithLabel(Context context, String event, String label) {
		recordEvent("", event, label);
	}

	public void onEvent(Context context, String event) {
		recordEvent("", event, "");
	}
}
