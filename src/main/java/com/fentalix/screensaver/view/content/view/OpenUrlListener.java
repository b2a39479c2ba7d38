/*
 * Dismisses the prompt, then sends an ACTION_VIEW intent for the stored url and lets the system
 * pick an app to open it.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenUrlListener implements View.OnClickListener
{
	private final Dialog dialog;
	private final String url;
	private final Context context;

	OpenUrlListener(ExitDialogHelper owner, Dialog dialog,
			String url, Context context)
	{
		this.dialog = dialog;
		this.url = url;
		this.context = context;
	}

	public final void onClick(View arg0)
	{
		this.dialog.dismiss();

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(this.url));
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException, and
		// it is not caught here.
		this.context.startActivity(intent);
	}
}
