package com.fentalix.screensaver.controler.content;

import android.content.Context;

/**
 * What the statistics say of the content: the id of the applied skin.
 */
public final class ContentStatistics {

	private static ContentStatistics instance;

	public static synchronized ContentStatistics getInstance(Context context) {
		if (instance == null) {
			instance = new ContentStatistics();
		}
		return instance;
	}

	public String getResourceId() {
		return CurrentResourceHolder.resource == null ? null : CurrentResourceHolder.resource.getResourceId();
	}
}
