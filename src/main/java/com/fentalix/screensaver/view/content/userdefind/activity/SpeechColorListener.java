/*
 * Applies each colour picked for the speech skin to the activity's tipboard as its text colour, so
 * the preview changes at once.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class SpeechColorListener implements IntValueListener {

	private  EditSpeechColorAndText activity;

	SpeechColorListener(EditSpeechColorAndText activity) {

		this.activity = activity;
	}
	
	@Override
	public final void onValueChanged(int value) {
		activity.tipboard.setTextColor(value);
	}

}
