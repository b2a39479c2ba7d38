package com.fentalix.screensaver.view.tools;

/**
 * Which password a key is edited for: a nine-grid point or a number key.
 */
public enum EditType {
	/**
	 * Password stands for a number key, not for a whole password.
	 */
	Nine, Password
}
