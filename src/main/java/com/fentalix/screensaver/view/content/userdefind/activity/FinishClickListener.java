/*
 * Ends the edit activity it holds, by calling finish(), whenever the view it is attached to is
 * clicked.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private BaseEditActivity activity;
	 FinishClickListener (BaseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
