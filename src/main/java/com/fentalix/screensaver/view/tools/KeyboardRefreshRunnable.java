/*
 * Activates the entries at positions 0, 1, 2, 5 and 8 of keyboard.keys, in that order. It then
 * resets the start point to (-1, -1) and redraws the keyboard.
 */
package com.fentalix.screensaver.view.tools;

final class KeyboardRefreshRunnable implements Runnable {

	KeyboardRefreshRunnable(Keyboard kb) {
		keyboard = kb;
	}

	private Keyboard keyboard;

	@Override
	public final void run() {
		int count = keyboard.keys.size();
		for (int index = 0; index < count; index++) {
			KeyView keyView = (KeyView) keyboard.keys.get(index);
			switch (index) {
			case 0:
			case 1:
			case 2:
			case 5:
			case 8:
				keyboard.activateKey(keyView);
				break;
			default:
				break;
			}
		}
		keyboard.startPoint.set(-1, -1);
		keyboard.invalidate();
	}
}
