package com.fentalix.screensaver.view.saver.core;

import android.content.Context;

/**
 * Pushes the status bar's panel back up (the system's hidden StatusBarManager.collapsePanels).
 */
public final class ScreenController {

	private Context context;

	public ScreenController(Context context) {
		this.context = context;
	}

	public void collapseStatusBar() throws Exception {
		Object statusBar = context.getSystemService("statusbar");
		statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
	}
}
