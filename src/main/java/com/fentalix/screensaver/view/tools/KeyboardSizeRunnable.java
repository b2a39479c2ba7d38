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
			Keyboard.access$3400(sizeListener.keyboard, keyView);
		}
		if (Keyboard.access$4600(sizeListener.keyboard)) {
			Keyboard.access$3200(sizeListener.keyboard, width,
					height);
		}
	}
}
