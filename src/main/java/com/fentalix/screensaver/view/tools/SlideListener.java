/*
 * Callback for the start of a slide across the keys and for its end with the code.
 */
package com.fentalix.screensaver.view.tools;

public interface SlideListener {
	public void onSlideStart();

	public void onSlideOver(String code, boolean authenticated);
}
