/*
 * Keeps the text preview of EditSSText in step with a seek bar, storing the bar's progress in the
 * activity and applying it.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.widget.SeekBar;

final class SSSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	private  EditSSText activity;

	SSSeekBarListener(EditSSText activity) {

		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// The value is stored before applyStyle because the next colour change re-applies all
		// three stored values, so seekValue must be current.
		activity.seekValue = progress;
		activity.preview.applyStyle(activity.firstColor, activity.secondColor, activity.seekValue);
		
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
