/*
 * Cancels the owner's shared dialog, which runs that dialog's cancel listener; dismiss would not
 * run it.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

final class DismissListener implements View.OnClickListener {
	private ExitDialogHelper owner;

	DismissListener(ExitDialogHelper owner) {
		this.owner = owner;
	}

	public final void onClick(View arg0) {
		this.owner.dialog.cancel();
	}
}
