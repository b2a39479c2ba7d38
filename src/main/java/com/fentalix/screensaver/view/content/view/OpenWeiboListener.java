/*
 * On click, sends an ACTION_VIEW intent for a fixed web address through the menu's context, so the
 * system opens it in a matching app.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWeiboListener implements View.OnClickListener
{
	private SettingHindMenu menu;

	OpenWeiboListener(SettingHindMenu menu)
	{
		this.menu = menu;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://weibo.com/exampleaccount"));
		intent.setAction("android.intent.action.VIEW");
		this.menu.getContext().startActivity(intent);
	}
}
