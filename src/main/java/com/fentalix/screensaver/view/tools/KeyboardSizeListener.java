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
		int width = keyboard.getWidth(), height = keyboard.getHeight(), App = Math
				.min(width, height);
		float i = 0.75f;
		int j;
		int k;
		int l;
		do {
			// 按钮格式大小
			j = (int) (App * i / 3.0f);
			keyboard.pendingCount = (int) (j * 0.11);
			if (keyboard.nineGrid) {
				keyboard.strokePaint.setStrokeWidth(keyboard.pendingCount);
			}

			// 按钮间距
			k = (int) ((App - j * 3) / 9.33 + 0.5);
			
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) keyboard
					.getLayoutParams();
			layoutParams.setMargins((int) (k * 1.665 + 0.5), 0,
					(int) (k * 1.665 + 0.5), 0);
			keyboard.setLayoutParams(layoutParams);
			if (keyboard.nineGrid) {
				l = k;
			} else {
				l = (height - (j << 2)) / 8;
			}

			int desiredHeight = keyboard.getChildCount() * j
					+ (keyboard.getChildCount() << 1) * l;

			if (desiredHeight <= height) {
				break;
			}
			i -= 0.03f;
		} while (keyboard.inputLocked);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				j, j);
		localLayoutParams.setMargins(k, l, k, l);
		keyboard.setKeyLayout(localLayoutParams);
		keyboard.handler.post(new KeyboardSizeRunnable(KeyboardSizeListener.this, width, height));
		keyboard.setMeasured(true);
		keyboard.setDisplayMode(keyboard.displayMode);
		keyboard.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
