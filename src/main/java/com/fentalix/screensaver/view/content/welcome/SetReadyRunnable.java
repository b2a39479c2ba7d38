/*
 * Forces loadComplete true, so the next ready check proceeds even if counted items remain.
 */
package com.fentalix.screensaver.view.content.welcome;

final class SetReadyRunnable implements Runnable{
	private BaseWelcomeActivity activity;
	SetReadyRunnable(BaseWelcomeActivity activity) { this.activity=activity; }
	@Override
	public final void run() {
		activity.loadComplete=true;
	}
	
}
