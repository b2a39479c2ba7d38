/*
 * Sends each click on its view to the speech board held by EditSpeechBtnBg, which does the work.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class SpeechBtnClickListener implements View.OnClickListener {
	
	private  EditSpeechBtnBg activity;

	SpeechBtnClickListener(EditSpeechBtnBg activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.speechBoard.onButtonClick();
	}
}
