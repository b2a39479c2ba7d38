package com.fentalix.entrance.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

final class EntranceDaDialogClickListener implements DialogInterface.OnClickListener {
	private EntranceDaActivityReceiver activity;
	EntranceDaDialogClickListener(EntranceDaActivityReceiver act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TextView downLoad_btn = (TextView)activity.activity.adView.getView()
				.findViewById(ResourceHelper.getViewId(activity.activity, "ad_app_down"));
        if(downLoad_btn!=null){
        	downLoad_btn.setText("开始下载>>");
        }
	}
}
