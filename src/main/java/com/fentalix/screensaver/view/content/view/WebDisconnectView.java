package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

/**
 * Shown in place of a screen's content when there is no network: says so.
 */
public class WebDisconnectView extends TextView
{
	public WebDisconnectView(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		setText(ResourceHelper.getStringId(context, "web_disconnect"));
	}
}
