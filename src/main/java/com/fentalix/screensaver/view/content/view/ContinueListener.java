/*
 * Closes its prompt with dismiss and then calls the owner's exitApp, so the prompt is already gone
 * when the exit runs.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.view.View;

final class ContinueListener implements View.OnClickListener
{
	private ExitDialogHelper owner;
	private final Dialog dialog;

	ContinueListener(ExitDialogHelper owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View arg0)
	{
		this.dialog.dismiss();
		this.owner.exitApp();
	}
}
