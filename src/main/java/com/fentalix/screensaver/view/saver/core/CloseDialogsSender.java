package com.fentalix.screensaver.view.saver.core;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the system's dialogs and the pulled-down notification panel over the lock screen.
 */
public final class CloseDialogsSender {

	public void sendCloseDialogs(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
