package com.fentalix.controler.tools.entry.config;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The entry system's setting from the content server: whether the entries' ad banners are hidden.
 * It is kept as a marker file (present = hidden), so deleting the file shows them again.
 */
public final class EntryConfig {

	public static String getEntryFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.screensaver/entry/hidden";
	}

	public static boolean isHidden() {
		return new File(getEntryFilePath()).exists();
	}

	/** Keeps what an entry group from the server says (its hidden attribute). */
	public static void setHidden(boolean hidden) throws IOException {
		File file = new File(getEntryFilePath());
		if(hidden) {
			file.getParentFile().mkdirs();
			file.createNewFile();
		} else {
			file.delete();
		}
	}
}
