package com.fentalix.screensaver.controler.content;

/**
 * Told when the skins on the device are loaded: empty is true when there are none.
 */
public interface LoadingStateListener {

	void onLoadingChanged(boolean empty);
}
