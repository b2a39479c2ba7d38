package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The voice password, kept by a separate voice-password app: whether that app is there, whether its voice
 * password is set up (the lock imports it), and opening its setup. The app is outside code that this device
 * does not have: voiceAppInstalled and voicePasswordSet stand for what it would answer, and only tests set them.
 */
public final class VoicePasswordManager {

	/** The voice-password app's setup screen. */
	static final String ACTION_VOICE_SETUP = "com.mobvoi.voicepassword.action.SETUP";

	public static boolean voiceAppInstalled;
	public static boolean voicePasswordSet;

	private static VoicePasswordManager instance;

	public static void init(Application application) {
		getInstance(application);
	}

	public static synchronized VoicePasswordManager getInstance(Context context) {
		if (instance == null) {
			instance = new VoicePasswordManager();
		}
		return instance;
	}

	public boolean isVoiceInstalled(Activity activity) {
		return voiceAppInstalled;
	}

	public boolean isVoiceAppInstalled(Activity activity) {
		return isVoiceInstalled(activity);
	}

	/** Whether the voice app holds a voice password the lock can take. */
	public boolean isVoiceSetupDone(Activity activity) {
		return voiceAppInstalled && voicePasswordSet;
	}

	public boolean importPassword(Activity activity) {
		return isVoiceSetupDone(activity);
	}

	/** Whether the voice app's setup screen can be opened. */
	public boolean canStartVoiceSetup(Activity activity) {
		return voiceAppInstalled;
	}

	public boolean isVoiceSetupAvailable(Activity activity) {
		return canStartVoiceSetup(activity);
	}

	public void startVoiceSetup(Activity activity) {
		activity.startActivity(new Intent(ACTION_VOICE_SETUP));
	}

	public void openVoiceSetup(Activity activity) {
		startVoiceSetup(activity);
	}
}
