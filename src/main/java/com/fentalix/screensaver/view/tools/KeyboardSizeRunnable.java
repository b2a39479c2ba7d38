/*
 * Posted by KeyboardSizeListener once the key layout params are set. It re-measures every key,
 * then, if the keyboard holds input, restores that input using the width and height captured at
 * layout time.
 */
package com.fentalix.screensaver.view.tools;

final class KeyboardSizeRunnable implements Runnable {

	private KeyboardSizeListener sizeListener;
	private final int width;
	private final int height;

	KeyboardSizeRunnable(KeyboardSizeListener listener,
			int realWidth, int realHeight) {
		sizeListener = listener;
		width = realWidth;
		height = realHeight;
	}

	@Override
	public void run() {
		int count = sizeListener.keyboard.keys.size();
		for (int index = 0; index < count; index++) {
			KeyView keyView = (KeyView) sizeListener.keyboard.keys
					.get(index);
			sizeListener.keyboard.measureKey(keyView);
		}
		if (sizeListener.keyboard.hasInput()) {
			sizeListener.keyboard.restoreInput(width,
					height);
		}
	}
}
