/*
 * On tap, allocates a widget id from the activity's AppWidgetHost, opens the system widget picker
 * with that id under request code 1 so the result returns to the activity, and then records a
 * click event.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector2;

final class WidgetPickClickListener implements View.OnClickListener {
	
	private DaWidgetActivity activity;
	
	WidgetPickClickListener(DaWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        int appWidgetId = activity.appWidgetHost.allocateAppWidgetId();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        activity.startActivityForResult(intent, 1);
        DataCollector2.getInstance(activity).collectEvent("widget", "_ttplay", "click_choice");
	}
	
}
