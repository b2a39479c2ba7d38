package com.fentalix.da.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.convert.util.ConvertUtils;

/**
 * The ad switch (whether ads and paid tasks are on) and the tasks' prices and payments, kept in preferences.
 * The switch comes from the app's configuration (DA_SWITCH, "1" = on); a task costs level x multiple points
 * and, once paid, stays unlocked.
 */
public final class DaStatusManager {

	private static DaStatusManager instance;
	private final Context context;
	private final SharedPreferences preferences;
	private GettingStatus switchStatus = GettingStatus.NEVER_GOT;
	private DaEventListener listener;

	private DaStatusManager(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("da_status", Context.MODE_PRIVATE);
	}

	public static synchronized DaStatusManager getInstance(Context context) {
		if (instance == null) {
			instance = new DaStatusManager(context);
		}
		return instance;
	}

	public void setListener(DaEventListener listener) {
		this.listener = listener;
	}

	public boolean isSwitchOn() {
		return preferences.getBoolean("switch_on", false);
	}

	public void switchOn() {
		setSwitch(true);
	}

	public void switchOff() {
		setSwitch(false);
	}

	private void setSwitch(boolean on) {
		preferences.edit().putBoolean("switch_on", on).commit();
		switchStatus = GettingStatus.HAVE_GOT;
	}

	public GettingStatus getSwitchStatus() {
		return switchStatus;
	}

	/** Reads the switch, then lets DaEngine choose its platform. */
	public void requestSwitch() {
		switchStatus = GettingStatus.GETTING;
		String value = ConvertUtils.getConfig(context, "DA_SWITCH");
		if (value == null) {
			switchStatus = GettingStatus.GET_FAILED;
		} else {
			setSwitch("1".equals(value));
		}
		if (listener != null) {
			listener.onSecondPlatform();
		}
	}

	public int getTaskCost(DaTask task) {
		return task.level * task.multiple;
	}

	public boolean isTaskFree(DaTask task) {
		return getTaskCost(task) == 0;
	}

	public void markTaskPaid(DaTask task) {
		preferences.edit().putBoolean("paid_" + task.funKey, true).commit();
	}

	public boolean isTaskUnlocked(DaTask task) {
		return preferences.getBoolean("paid_" + task.funKey, false) || preferences.getBoolean("paid_vip", false);
	}

	public void saveState(Bundle state) {
		state.putString("da_switch_status", switchStatus.name());
	}

	public void restoreState(Bundle state) {
		String status = state.getString("da_switch_status");
		if (status != null) {
			switchStatus = GettingStatus.valueOf(status);
		}
	}
}
