package com.fentalix.screensaver.view.saver.util;

import android.content.Context;

import java.util.Calendar;

/**
 * Times of today, for the skins' modules that change with the hour.
 */
public final class TimeUtil {

	private static TimeUtil instance;

	/**
	 * The context is neither kept nor used; every caller shares one instance.
	 */
	public static synchronized TimeUtil getInstance(Context context) {
		if (instance == null) {
			instance = new TimeUtil();
		}
		return instance;
	}

	/** Today's midnight, in milliseconds. */
	public long getBaseTime() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Midnight of the current day in the default time zone.
		return today.getTimeInMillis();
	}

	/** The time h:m:s of the day that starts at base. */
	public long atTime(long base, long hour, long minute, long second) {
		// Example: 7:30:00 adds (7*60+30)*60*1000 = 27,000,000 ms. Longs throughout, so hours past
		// 24 just run into the next day.
		return base + ((hour * 60 + minute) * 60 + second) * 1000;
	}
}
