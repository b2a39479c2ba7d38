package com.fentalix.screensaver.view.content.config;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Which banner entries (entry group 1069) a category page shows: those whose extra "type" is the category's id,
 * and those without one. Null while the group is not loaded yet (it is asked for then).
 */
public final class BannerConfigStore {
	private static final String BANNER_GROUP = "1069";

	private static BannerConfigStore instance;
	private final Context context;

	private BannerConfigStore(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized BannerConfigStore getInstance(Context context) {
		if (instance == null) {
			instance = new BannerConfigStore(context);
		}
		return instance;
	}

	public List<String> getBannerUrls(String type) {
		ArrayList<Entry> entries = EntryManager.getInstance(context).getEntries(BANNER_GROUP, -1);
		if (entries == null) {
			EntryManager.getInstance(context).load(BANNER_GROUP);
			return null;
		}
		List<String> ids = new ArrayList<String>();
		for (Entry entry : entries) {
			String entryType = entry.getIntent().getStringExtra("type");
			if (entryType == null || entryType.equals(type)) {
				ids.add(entry.getId());
			}
		}
		return ids;
	}
}
