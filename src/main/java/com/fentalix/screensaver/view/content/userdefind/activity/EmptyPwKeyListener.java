/*
 * A key-release listener whose callback does nothing, so releasing a key has no effect; the
 * constructor discards its activity argument.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.KeyReleaseListener;

final class EmptyPwKeyListener implements KeyReleaseListener {

	EmptyPwKeyListener(EditPWColorAndText activity) {
	}

	@Override
	public final void onKeyReleased(Key key) {
	}

}
