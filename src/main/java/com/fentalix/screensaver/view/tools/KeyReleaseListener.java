/*
 * Callback told which Key was released when a touch on it ends.
 */
package com.fentalix.screensaver.view.tools;

public interface KeyReleaseListener {
	public void onKeyReleased(Key e);
}
