package com.fentalix.screensaver.view.saver.unlock;

import android.content.Intent;

/**
 * Told when the lock screen is unlocked, with what the unlock opens (see ConvertUtils.createUnlockIntent).
 */
public interface UnlockListener {

	/**
	 * The intent may be held back, as ScreenSaverActivity does until a password is entered.
	 */
	void onPostUnlock(Intent unlockIntent);
}
