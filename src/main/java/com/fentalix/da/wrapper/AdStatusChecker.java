package com.fentalix.da.wrapper;

import android.content.Context;

/**
 * Whether the ads are on, as the ad switch says.
 */
public final class AdStatusChecker {

	private final Context context;

	private AdStatusChecker(Context context) {
		this.context = context;
	}

	public static AdStatusChecker getInstance(Context context) {
		return new AdStatusChecker(context);
	}

	public boolean isEnabled() {
		return DaStatusManager.getInstance(context).isSwitchOn();
	}

	public boolean isActive() {
		return isEnabled();
	}
}
