/*
 * Turns an enter key press in the search field into a click on the go image, so typing and tapping
 * share one search path. Key releases and all other keys pass on.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key in the search word: searches.
 */
final class SearchKeyListener implements View.OnKeyListener {
	private final SearchResourceActivity activity;

	SearchKeyListener(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.imageGo.performClick();
			return true;
		}
		return false;
	}
}
