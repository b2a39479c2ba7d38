package com.fentalix.entrance.view;

import android.view.View;

final class EntranceDaFinishListener implements View.OnClickListener {
	private EntranceDaActivityClosure activity;

	EntranceDaFinishListener(EntranceDaActivityClosure act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.activity.finish();
	}
}
