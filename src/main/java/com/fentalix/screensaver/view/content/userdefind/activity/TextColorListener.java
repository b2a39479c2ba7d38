/*
 * Passes each colour the chooser reports to the password activity's tipboard, which sets it as its
 * text colour straight away.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class TextColorListener implements IntValueListener {
	
	private  EditPWColorAndText activity;

	TextColorListener(EditPWColorAndText activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onValueChanged(int value) {
		activity.tipboard.setTextColor(value);
	}

}
