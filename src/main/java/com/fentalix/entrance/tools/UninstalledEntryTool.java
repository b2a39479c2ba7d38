package com.fentalix.entrance.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/** The state of the music plug-in entry's app (TTPod, asset_ttplayer_entrys.xml): 1 installed, 0 not. */
public final class UninstalledEntryTool {

	private static final String PLUGIN_PACKAGE = "com.sds.android.ttpod";

	public int getState(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return 1;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
