package com.fentalix.screensaver.view.saver;

/**
 * Clears the combination entered on the lock screen when it was left unfinished.
 */
final class LayoutRefreshRunnable implements Runnable {

	private SSLayout layout;

	LayoutRefreshRunnable(SSLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.resetInput();
	}
}
