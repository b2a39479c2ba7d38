/*
 * Finishes the activity held by the given EntranceDaActivityReceiver when the view is clicked.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class EntranceDaFinishListener implements View.OnClickListener {
	private EntranceDaActivityReceiver receiver;

	EntranceDaFinishListener(EntranceDaActivityReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		receiver.activity.finish();
	}
}
