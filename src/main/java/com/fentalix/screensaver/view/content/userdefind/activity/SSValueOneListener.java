/*
 * Stores a newly chosen first colour in EditSSText and restyles the preview with both colours and
 * the current seek value.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class SSValueOneListener implements IntValueListener {
	
	private  EditSSText activity;

	SSValueOneListener(EditSSText activity) {

		this.activity = activity;
	}
	
	@Override
	public final void onValueChanged(int value) {

		// Every listener writes into the same three activity fields, so this call keeps the second
		// colour and seek value the others last set.
		activity.firstColor = value;
		activity.preview.applyStyle(activity.firstColor, activity.secondColor, activity.seekValue);
		
	}

}
