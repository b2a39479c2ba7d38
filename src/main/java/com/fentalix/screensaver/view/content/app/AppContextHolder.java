package com.fentalix.screensaver.view.content.app;

import android.content.Context;

import com.fentalix.screensaver.controler.content.StoragePaths;

import java.io.File;

/**
 * Holds the application context for code that has none at hand (the launcher sets it); init() makes the
 * app's download folder.
 */
public final class AppContextHolder {

	public static Context context;

	private static AppContextHolder instance;

	public static synchronized AppContextHolder getInstance() {
		if (instance == null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public void init() {
		new File(StoragePaths.getCompressDir(context)).mkdirs();
	}
}
