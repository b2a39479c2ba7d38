/*
 * Two-button tip dialog for DaDetailsActivity. The negative button dismisses it, and the positive
 * button opens the system wireless settings screen through the activity's context but leaves the
 * dialog open.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.content.Intent;

import com.fentalix.view.tools.view.TipDialog;

final class DaDetailsWifiDialog extends TipDialog {
	 private DaDetailsActivity activity;
	public DaDetailsWifiDialog(DaDetailsActivity act, Context context, String title, String content, String positiveText, String negativeText) {
		super(context, title, content, positiveText, negativeText);
		activity= act;
	}
	
	@Override
	public void negativeEvent() {
		dismiss();
	}
	
	@Override
	public void positiveEvent() {
	  Intent i= new Intent("android.settings.WIRELESS_SETTINGS");
    activity.context.startActivity(i);
	}

}
