package com.fentalix.screensaver.view.saver.core;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.tools.ToolsLogger;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;

/**
 * The lock's state: start arms it (the system's own keyguard is put aside so that this lock screen is the
 * one shown), reset puts the system keyguard back, showLock shows the lock screen, handleUnlock notes the
 * unlock (ToolsLogger lock_status).
 */
public final class ScreenStateHelper {

	private static ScreenStateHelper instance;
	private final Context context;
	private KeyguardManager.KeyguardLock keyguardLock;

	private ScreenStateHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ScreenStateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenStateHelper(context);
		}
		return instance;
	}

	public void start() {
		if (keyguardLock == null) {
			keyguardLock = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE))
					.newKeyguardLock(context.getPackageName());
			keyguardLock.disableKeyguard();
		}
	}

	public void reset() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	public void showLock() {
		ToolsLogger.getInstance(context).log("lock_status", "lock_lock");
		Intent intent = new Intent(context, ScreenSaverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);
	}

	public void handleUnlock() {
		ToolsLogger.getInstance(context).log("lock_status", "lock_unlock");
	}
}
