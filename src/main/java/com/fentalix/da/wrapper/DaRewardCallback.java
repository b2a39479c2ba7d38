package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.Toast;

/**
 * Told when a task is granted (paid or free).
 */
public abstract class DaRewardCallback {

	public void onReward(DaTask task) {
		task.executed = true;
		onPayResult(task);
	}

	protected void onPayResult(DaTask task) {
	}

	/** The user's points don't pay the task: nothing is granted, the user is told. */
	public static void onPointsNotEnough(Context context) {
		Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
	}
}
