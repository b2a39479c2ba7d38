package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.tool.ResourceHelper;

/** The nine-grid screen's reset button: drops the pattern drawn so far, to draw a new one. */
final class ResetClickListener implements View.OnClickListener {

	private LockPatternSetActivity activity;

	ResetClickListener(LockPatternSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.password = null;
		activity.keyboard.reset();
		activity.notifyText.setText(ResourceHelper.getStringId(activity, "password_type_newnine_password"));
	}
}
