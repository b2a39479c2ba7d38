package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.screensaver.view.saver.BaseScreenActivity;

/**
 * Hears the home key while a lock screen shows (the system closes its dialogs with reason "homekey") and
 * brings the lock screen back to the front while it is still locked.
 */
public final class HomeKeyListener extends BroadcastReceiver {

	private Activity activity;

	public HomeKeyListener(Activity activity) {
		this.activity = activity;
	}

	public void start() {
		activity.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stop() {
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason")) && ((BaseScreenActivity) activity).isLocked()) {
			Intent front = new Intent(activity, activity.getClass());
			front.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.getApplicationContext().startActivity(front);
		}
	}
}
