/*
 * Saves each key as soon as it is released; the activity handed to the constructor is not kept.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.KeyReleaseListener;

final class PwBtnBgKeyListener implements KeyReleaseListener {

	PwBtnBgKeyListener(EditPWBtnBg activity) {
	}

	@Override
	public final void onKeyReleased(Key key) {
		key.save();
	}

}
