/*
 * Application object that registers ScreenReceiver for screen on and off broadcasts when the
 * process starts, then broadcasts action_application_launch. The receiver is unregistered in
 * onTerminate.
 */
package com.fentalix.common.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.fentalix.common.util.LogUtils;

public class ScreenSaverApplication extends Application {
	
	private BroadcastReceiver screenReceiver;
	
	TelephonyManager telephonyManager;
	
	public ScreenSaverApplication() {
		// The receiver is built once in the constructor, so the same instance is both registered
		// and unregistered.
		screenReceiver = new ScreenReceiver(this);
	}
	
	/**
	 * Fetches the TelephonyManager lazily. Any state other than idle, such as ringing or off-hook,
	 * counts as in a call.
	 */
	private boolean isInCall() {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return !(telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		LogUtils.log(this, "onCreate()" + this);

		IntentFilter screenFilter = new IntentFilter();
		// Screen on and off broadcasts reach only receivers registered at runtime, which is why
		// they are registered here.
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);


		registerReceiver(screenReceiver, screenFilter);

		Intent startIntent = new Intent("action_application_launch");
		sendBroadcast(startIntent);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

		unregisterReceiver(screenReceiver);
	}
}
