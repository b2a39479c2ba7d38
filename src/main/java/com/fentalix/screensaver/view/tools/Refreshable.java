package com.fentalix.screensaver.view.tools;

/**
 * A password widget that writes what the user changed on it back into the skin's parts.
 */
public interface Refreshable {

	/**
	 * Takes no arguments; each widget writes from its own state.
	 */
	void refresh();
}
