package com.fentalix.screensaver.controler.tools;

import android.app.Application;

import com.fentalix.screensaver.controler.content.StatisticsReporter;

/**
 * The Application the app's processes start with. The original kept its process alive with a native
 * watchdog; this build has no native code, so the manifest's receivers are what brings it back.
 */
public abstract class NDKApplication extends Application {

	public void openKeepAlive() {
	}

	/** Sets up what the main process needs before its screens start. */
	public void initMainProcess() {
		StatisticsReporter.init(this);
	}
}
