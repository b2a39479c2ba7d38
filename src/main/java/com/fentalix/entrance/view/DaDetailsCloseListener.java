/*
 * Finishes the DaDetailsActivity passed in when the view is clicked.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class DaDetailsCloseListener implements View.OnClickListener {
	private DaDetailsActivity activity;
	DaDetailsCloseListener(DaDetailsActivity act) {
		this.activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
