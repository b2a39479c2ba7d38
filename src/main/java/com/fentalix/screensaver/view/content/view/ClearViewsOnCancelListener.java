/*
 * When the dialog is canceled, removes every child of the given layout, which detaches any reused
 * view so it can be added to another parent later.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.DialogInterface;
import android.widget.LinearLayout;

final class ClearViewsOnCancelListener implements
		DialogInterface.OnCancelListener {
	private final LinearLayout layout;

	ClearViewsOnCancelListener(ExitDialogHelper owner, LinearLayout layout) {
		this.layout = layout;
	}

	public final void onCancel(DialogInterface arg0) {
		this.layout.removeAllViews();
	}
}
