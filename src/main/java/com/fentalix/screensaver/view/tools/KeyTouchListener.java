/*
 * When a finger lifts off a Key, sends the key's code to its text listener unless the key is
 * interactive, then reports the release. Returning false leaves the event for the view's own
 * handling.
 */
package com.fentalix.screensaver.view.tools;

import android.view.MotionEvent;
import android.view.View;

final class KeyTouchListener implements View.OnTouchListener {
	KeyTouchListener(Key key) {
		this.key = key;
	}

	private Key key;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (key.listener != null && !key.interactive) {
				key.listener.onKeyText(key.code);
			}
			if (key.keyListener != null) {
				key.keyListener.onKeyReleased(key);
			}
		}
		return false;
	}
}
