package com.fentalix.tool;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryManager;

/**
 * Readies the app's tools when it starts: asks for the entry groups its list screens show
 * (777 new list, 999 hot list, 30 search dialog, 1069 category banner).
 */
public final class ToolInitializer {

	public ToolInitializer(Context context) {
		EntryManager entries = EntryManager.getInstance(context);
		entries.load("777");
		entries.load("999");
		entries.load("30");
		entries.load("1069");
	}
}
