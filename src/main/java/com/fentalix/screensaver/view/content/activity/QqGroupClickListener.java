package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/** The help screen's QQ group row: opens the group in QQ, or says that QQ can't do it. */
final class QqGroupClickListener implements View.OnClickListener {

	private HelpProject activity;

	QqGroupClickListener(HelpProject activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.joinQQGroup(activity.getString(ResourceHelper.getStringId(activity, "help_qq_group_key")))) {
			Toast.makeText(activity, ResourceHelper.getStringId(activity, "help_qq_not_installed"),
					Toast.LENGTH_SHORT).show();
		}
	}
}
