package com.fentalix.screensaver.view.saver.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.fentalix.screensaver.controler.tools.ToolsLogger;

/**
 * Keeps a lock screen over everything while it shows: its window over the system keyguard, the volume keys
 * working although the lock screen takes all keys, and a note (screen_life) when it was left locked.
 */
public final class ScreenHomeController {

	private Activity activity;
	private LockConfig config;

	public ScreenHomeController(Activity activity, LockConfig config) {
		this.activity = activity;
		this.config = config;
	}

	public void onResume() {
		config.apply();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	/** The lock screen goes to the back: the system keyguard may show again. */
	public void hideOverlay() {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	/** Whether the system's own keyguard is showing. */
	public boolean isLocked() {
		return ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}

	/** The lock screen stopped; locked: it was not unlocked (the home key took it away). */
	public void onHomeKeyPressed(boolean locked) {
		if (locked) {
			ToolsLogger.getInstance(activity).log("screen_life", "onstop");
		}
	}

	public void release() {
		activity = null;
		config = null;
	}

	/** The volume keys change the ringer volume; a buzz says it changed when the ringer vibrates. */
	public static void handleVolumeKey(KeyEvent event, AudioManager audioManager, Vibrator vibrator) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_RING,
					keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
				vibrator.vibrate(30);
			}
		}
	}
}
