/*
 * Closes the trial prompt and sets the engine's use mode to 2 without exiting the app.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import com.fentalix.da.wrapper.DaEngine;

final class ExitStatListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Context context;

	ExitStatListener(ExitDialogHelper owner, Dialog dialog,
			Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	public final void onClick(View arg0) {
		this.dialog.dismiss();
		DaEngine.getInstance(this.context).setUseMode(2);
	}
}
