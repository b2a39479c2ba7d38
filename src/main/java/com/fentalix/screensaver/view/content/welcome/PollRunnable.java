/*
 * Reposts itself every 200 ms on the activity's handler until onDestroy removes it.
 */
package com.fentalix.screensaver.view.content.welcome;

final class PollRunnable implements Runnable {
	private BaseWelcomeActivity activity;
	PollRunnable(BaseWelcomeActivity activity) { this.activity=activity; }
	@Override
	public final void run() {
		activity.handler.postDelayed(this, 200);
		}
	}
