/*
 * Rebuilds the keyboard's shown input. It re-measures every key and clears the last key, then
 * activates active keys in index order, matching each position i of inputCode to the key whose
 * index is i + 1. Finally it reports the code as authenticated, resets the start point and
 * redraws.
 */
package com.fentalix.screensaver.view.tools;

import java.util.List;

final class KeyboardRefresher implements Runnable {

	KeyboardRefresher(Keyboard kb) {
		keyboard = kb;
	}

	private Keyboard keyboard;

	@Override
	public void run() {
		for (KeyView keyView : (List<KeyView>) keyboard.keys) {
			keyboard.measureKey(keyView);
		}
		keyboard.setLastKey(null);
		for (int i = 0; i != keyboard.inputCode.length();) {
			for (int j = 0; j < keyboard.keys.size(); j++) {
				if (i == ((KeyView) keyboard.keys.get(j)).index - 1
						&& ((KeyView) keyboard.keys.get(j)).active) {
					keyboard.activateKey(
							(KeyView) keyboard.keys.get(j));
					i++;
					break;
				}
			}
		}
		if (keyboard.slideListener != null) {
			keyboard.slideListener.onSlideOver(
					keyboard.inputCode, true);
		}
		keyboard.startPoint.set(-1, -1);
		keyboard.invalidate();
	}
}
