/*
 * Passes each colour picked by a chooser straight to the password activity's keyboard as its line
 * colour, so the preview changes at once.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class LineColorListener implements IntValueListener {

	private  EditPWColorAndText activity;

	LineColorListener(EditPWColorAndText activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onValueChanged(int value) {
		activity.keyboard.setLineColor(value);
	}
}
