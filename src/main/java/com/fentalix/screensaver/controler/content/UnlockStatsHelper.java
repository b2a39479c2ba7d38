/*
 * Forwards recordStart and getShareMessages to one UnlockStats over the given preferences file, so
 * both calls share the stored start times.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.util.List;

public final class UnlockStatsHelper {

	private UnlockStats stats;

	public UnlockStatsHelper(Context context, String prefsName) {
		stats = new UnlockStats(context, prefsName);
	}

	public final void recordStart(String key) {
		stats.recordStart(key);
	}

	public final List getShareMessages(String key) {
		return stats.getShareMessages(key);
	}

}
