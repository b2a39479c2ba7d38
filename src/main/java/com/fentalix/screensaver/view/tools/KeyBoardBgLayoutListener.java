/*
 * Runs once after a KeyBoardBg's first layout pass. It reads the width of the view with id
 * "keyboard_measure_tip_1" into symbolSize, calls two static KeyBoardBg helpers in a fixed order,
 * and then unregisters itself so later layouts skip this work.
 */
package com.fentalix.screensaver.view.tools;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fentalix.tool.ResourceHelper;

final class KeyBoardBgLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	KeyBoardBgLayoutListener(KeyBoardBg keyBoardBg) {
		keyboardBg = keyBoardBg;
	}

	private KeyBoardBg keyboardBg;

	@Override
	public void onGlobalLayout() {
		View tipView = keyboardBg.findViewById(ResourceHelper.getId(
				keyboardBg.getContext(), "keyboard_measure_tip_1"));
		keyboardBg.symbolSize = tipView.getWidth();

		KeyBoardBg.access$2400(keyboardBg);
		KeyBoardBg.access$3200(keyboardBg);
		keyboardBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
