package com.fentalix.screensaver.view.content.activity;

import android.content.Context;

import com.fentalix.screensaver.controler.content.ResourceManager;

/**
 * While the welcome screen shows: asks the server for the groups the home shows (icons "0", lists "2").
 */
final class PreloadThread extends Thread {
	private final Context context;

	PreloadThread(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		ResourceManager.getInstance(context).requestGroups("0");
		ResourceManager.getInstance(context).requestGroups("2");
	}
}
