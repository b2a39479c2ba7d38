/*
 * Global layout listener whose only action is to remove itself from the KeyBoardBg's view tree
 * observer on the first layout pass.
 */
package com.fentalix.screensaver.view.tools;

import android.view.ViewTreeObserver;

final class KeyBoardBgOneShotListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	KeyBoardBgOneShotListener(KeyBoardBg keyboardBg) {
		this.keyboardBg = keyboardBg;
	}

	private KeyBoardBg keyboardBg;

	@Override
	public void onGlobalLayout() {
		keyboardBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
