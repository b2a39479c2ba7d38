/*
 * Supplies an ExtendCallback whose handleEvent ignores every event, and the activity passed in is
 * not kept.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.controler.tools.extend.ExtendCallback;

final class EmptyPwCallbackListener implements ExtendCallback {

	EmptyPwCallbackListener(EditPWColorAndText activity) {
	}

	@Override
	public final void handleEvent(Object event) {
	}

}
