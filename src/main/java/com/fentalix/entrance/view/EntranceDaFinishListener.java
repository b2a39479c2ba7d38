package com.fentalix.entrance.view;

import android.view.View;

final class EntranceDaFinishListener implements View.OnClickListener {
	private EntranceDaActivityReceiver activity;

	EntranceDaFinishListener(EntranceDaActivityReceiver act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}
}
