/*
 * On the keyboard's first layout, sizes square keys from the smaller of its width and height.
 * While shrinkToFit is set and the rows overflow the height, it lowers the scale by 0.03 and tries
 * again. It then applies the key and margin layout, posts a KeyboardSizeRunnable, marks the
 * keyboard measured, reapplies its display mode and unregisters itself.
 */
package com.fentalix.screensaver.view.tools;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class KeyboardSizeListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	KeyboardSizeListener(Keyboard kb) {
		keyboard = kb;
	}

	Keyboard keyboard;

	@Override
	public void onGlobalLayout() {
		int width = keyboard.getWidth(), height = keyboard.getHeight(), size = Math
				.min(width, height);
		float scale = 0.75f;
		int keySize;
		int keyMargin;
		int rowMargin;
		// Example: at 1080 by 1200 and scale 0.75, keySize is 270, keyMargin is 29 and the side
		// margins are 48. Three nine-grid rows need 3*270 + 6*29 = 984 pixels, which fits, so the
		// loop ends.
		do {
			// 按钮格式大小
			keySize = (int) (size * scale / 3.0f);
			keyboard.lineWidth = (int) (keySize * 0.11);
			if (keyboard.nineGrid) {
				keyboard.strokePaint.setStrokeWidth(keyboard.lineWidth);
			}

			// 按钮间距
			keyMargin = (int) ((size - keySize * 3) / 9.33 + 0.5);
			
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) keyboard
					.getLayoutParams();
			layoutParams.setMargins((int) (keyMargin * 1.665 + 0.5), 0,
					(int) (keyMargin * 1.665 + 0.5), 0);
			keyboard.setLayoutParams(layoutParams);
			if (keyboard.nineGrid) {
				rowMargin = keyMargin;
			} else {
				rowMargin = (height - (keySize << 2)) / 8;
			}

			// Each row takes one key size plus a row margin above it and another below it.
			int desiredHeight = keyboard.getChildCount() * keySize
					+ (keyboard.getChildCount() << 1) * rowMargin;

			if (desiredHeight <= height) {
				break;
			}
			scale -= 0.03f;
		} while (keyboard.shrinkToFit);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				keySize, keySize);
		localLayoutParams.setMargins(keyMargin, rowMargin, keyMargin, rowMargin);
		keyboard.setKeyLayout(localLayoutParams);
		keyboard.handler.post(new KeyboardSizeRunnable(this, width, height));
		keyboard.setMeasured(true);
		keyboard.setDisplayMode(keyboard.displayMode);
		keyboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
