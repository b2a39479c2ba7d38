/*
 * Callback that receives a key's code string when a non-interactive key is released.
 */
package com.fentalix.screensaver.view.tools;

public interface KeyTextListener {
	public void onKeyText(String input);
}
