package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * What opening an entry does: start an activity (action and uri, or a class of this app), or download
 * an app (download: its package's path on the content server); with extras such as match, da_type, index.
 */
public final class EntryIntent {

	String action;
	String uri;
	String className;
	String download;
	final HashMap<String, String> extras = new HashMap<String, String>();

	public String getStringExtra(String name) {
		return extras.get(name);
	}

	public void setMatch(String match) {
		extras.put("match", match);
	}

	/** The app package to download (a path on the content server), or null when the entry opens an activity. */
	public String getDownload() {
		return download;
	}

	public Intent toIntent(Context context) {
		Intent intent = new Intent(action);
		if(uri != null) {
			intent.setData(Uri.parse(uri));
		}
		if(className != null) {
			intent.setClassName(context, className);
		}
		for(Map.Entry<String, String> extra : extras.entrySet()) {
			intent.putExtra(extra.getKey(), extra.getValue());
		}
		return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
