package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * A question with two answers (HelpGuideDialog is this class). On the settings screen it asks to switch the app's
 * help function (its accessibility service) on: the positive answer opens the system's accessibility settings,
 * and the settings screen looks again when the user comes back.
 */
public class HintDialog implements DialogInterface.OnClickListener {

	private Activity activity;
	private AlertDialog dialog;

	public HintDialog(Activity activity, Context context, String title, String message,
			String negative, String positive, boolean cancelable) {
		this.activity = activity;
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(negative, null).setPositiveButton(positive, this)
				.setCancelable(cancelable).create();
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity instanceof SettingsActivity) {
			((SettingsActivity) activity).needsRefresh = true;
			activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
		}
	}
}
