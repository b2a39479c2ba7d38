/*
 * Tip dialog for the detail activity, in which the negative button dismisses the dialog and
 * finishes the activity, while the positive button sends the
 * "com.fentalix.entrance.da_activity.reflase" broadcast and opens the system wireless settings
 * screen without dismissing the dialog.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.TipDialog;

final class WifiTipDialog extends TipDialog {
	
	private BaseDetailDaActivity activity;
	
	public WifiTipDialog(BaseDetailDaActivity activity,
			Context context, String title, String message, String posText, String negText) {
		super(context, title, message, posText, negText);
		this.activity = activity;
	}

	@Override
	public final void negativeEvent() {
		dismiss();
		activity.finish();
	}

	@Override
	public final void positiveEvent() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.entrance.da_activity.reflase");
		activity.context.sendBroadcast(intent);
		Intent mIntent = new Intent( 
				android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
		activity.context.startActivity(mIntent);
	}

}
