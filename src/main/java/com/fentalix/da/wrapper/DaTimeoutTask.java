package com.fentalix.da.wrapper;

import android.app.Dialog;
import android.content.Context;

/**
 * Ends DaEngine's wait for the platform's data: closes the loading dialog and asks again.
 */
final class DaTimeoutTask implements Runnable {

	private final DaEngine engine;
	private final Context context;
	private final DaTask task;
	private final DaRewardCallback reward;
	private final Dialog dialog;

	DaTimeoutTask(DaEngine engine, Context context, DaTask task, DaRewardCallback reward, Dialog dialog) {
		this.engine = engine;
		this.context = context;
		this.task = task;
		this.reward = reward;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.dismiss();
		engine.requestAd(context, task, reward);
	}
}
