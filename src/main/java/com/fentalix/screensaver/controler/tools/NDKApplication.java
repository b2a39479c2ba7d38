package com.fentalix.screensaver.controler.tools;

import android.app.Application;

import com.fentalix.screensaver.controler.content.StatisticsReporter;

/**
 * The Application the app's processes start with. openKeepAlive starts no native watchdog (the app has no
 * native code): the manifest's receivers are what bring the process back.
 */
public abstract class NDKApplication extends Application {

	/**
	 * Empty body, so calling it starts nothing.
	 */
	public void openKeepAlive() {
	}

	/** Sets up what the main process needs before its screens start. */
	public void initMainProcess() {
		StatisticsReporter.init(this);
	}
}
