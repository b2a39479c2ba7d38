/*
 * An ExtendCallback that drops every event it receives; the speech edit activity passed in is not
 * stored.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.controler.tools.extend.ExtendCallback;

final class EmptySpeechCallbackListener implements ExtendCallback {
	EmptySpeechCallbackListener(EditSpeechColorAndText activity) {

	}

	@Override
	public final void handleEvent(Object event) {

	}

}
