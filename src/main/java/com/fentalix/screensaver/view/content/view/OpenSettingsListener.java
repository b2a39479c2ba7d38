/*
 * On click, calls StorageInfo.show with the menu's context, which is read from SettingHindMenu at
 * click time.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;
import com.fentalix.screensaver.view.content.data.StorageInfo;

final class OpenSettingsListener implements View.OnClickListener
{
	private SettingHindMenu menu;

	OpenSettingsListener(SettingHindMenu menu)
	{
		this.menu = menu;
	}

	public final void onClick(View view)
	{
		StorageInfo.show(this.menu.getContext());
	}
}
