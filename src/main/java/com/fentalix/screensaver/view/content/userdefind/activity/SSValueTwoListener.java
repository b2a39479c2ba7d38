/*
 * Stores a newly chosen second colour in EditSSText and restyles the preview, keeping the first
 * colour and seek value unchanged.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class SSValueTwoListener implements IntValueListener {
	
	private  EditSSText activity;

	SSValueTwoListener(EditSSText activity) {

		this.activity = activity;
	}

	@Override
	public final void onValueChanged(int value) {
		// Stored first so later seek-bar or first-colour changes re-apply this colour instead of
		// an older value.
		activity.secondColor = value;
		activity.preview.applyStyle(activity.firstColor, activity.secondColor, activity.seekValue);

	}

}
