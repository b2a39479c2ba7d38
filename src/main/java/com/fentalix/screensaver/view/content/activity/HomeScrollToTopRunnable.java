package com.fentalix.screensaver.view.content.activity;

/**
 * After the home's list has scrolled up: puts it at its top.
 */
final class HomeScrollToTopRunnable implements Runnable {
	private final HomeActivity activity;

	HomeScrollToTopRunnable(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resourceList.setSelection(0);
	}
}
