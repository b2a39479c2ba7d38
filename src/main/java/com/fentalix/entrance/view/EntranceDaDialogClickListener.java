/*
 * Dialog button handler that dismisses the dialog and resets the EntranceDaActivity download
 * button's label to the "start download" text.
 */
package com.fentalix.entrance.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

final class EntranceDaDialogClickListener implements DialogInterface.OnClickListener {
	private EntranceDaActivityReceiver receiver;
	EntranceDaDialogClickListener(EntranceDaActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TextView downloadButton = (TextView)receiver.activity.adView.getView()
				.findViewById(ResourceHelper.getViewId(receiver.activity, "ad_app_down"));
        // findViewById gives null if the ad view's layout has no "ad_app_down" view; the label
        // change is skipped in that case.
        if(downloadButton!=null){
        	downloadButton.setText("开始下载>>");
        }
	}
}
