/*
 * Keeps static storage state in step with external storage: StorageConfig paths, AppState's SD
 * card flag and path, and MediaState's current root. updateStoragePaths derives the paths from the
 * current storage state. onReceive reacts to eject and mount broadcasts by changing the same
 * fields.
 */
package com.fentalix.common.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fentalix.common.device.AppState;
import com.fentalix.common.util.MediaState;
import com.fentalix.core.api.BaseActivity;
import com.fentalix.core.storage.config.StorageConfig;

public class MobilePhoneInfoReceiver extends BroadcastReceiver implements BaseActivity {
	
	
	/**
	 * Returns true only when external storage is mounted. For example, with storage at /sdcard,
	 * package com.x and primaryDir "pics", primaryPath becomes /sdcard/com.x/pics.
	 */
	public static boolean updateStoragePaths(final Context context) {
		boolean result = false;

		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			StorageConfig.primaryPath = Environment.getExternalStorageDirectory().toString() + "/" + context.getPackageName() + "/" + StorageConfig.primaryDir;
			StorageConfig.secondaryPath = Environment.getExternalStorageDirectory().toString() + "/" + context.getPackageName() + "/" + StorageConfig.secondaryDir;
			AppState.sdCardPath = Environment.getExternalStorageDirectory().toString();

			result = true;
			AppState.sdCardMounted = true;

		} else {
			// Without external storage the relative directory is used as is
			StorageConfig.primaryPath = StorageConfig.primaryDir;
			// In this branch secondaryPath and sdCardPath keep whatever values they already had.
			AppState.sdCardMounted = false;
		}

		return result;
	}
	
	@Override
	public final void onAdClosed() {
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {

		final String action = intent.getAction();
		
		// intent.getAction() must be non-null, otherwise equals throws. On eject, the state falls
		// back to internal storage and the relative primary directory.
		if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			AppState.sdCardMounted = false;
			AppState.sdCardPath = null;
			MediaState.currentRoot = MediaState.internalRoot;
			StorageConfig.primaryPath = StorageConfig.primaryDir;
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			AppState.sdCardMounted = true;
			MediaState.currentRoot = MediaState.externalRoot;
			// On mount this does not set the paths itself. It sets the flag and root, then asks
			// AppState to reload with this receiver passed as its listener.
			AppState.getInstance(context, this).reload(context, this);
		}
	}
}
