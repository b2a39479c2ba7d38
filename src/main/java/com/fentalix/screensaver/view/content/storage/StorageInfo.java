package com.fentalix.screensaver.view.content.storage;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/**
 * The free and total space of the device's storage, in bytes, and the warning when it runs short.
 */
public final class StorageInfo {

	private static final long LOW = 10 * 1024 * 1024;

	public static long getExternalAvailableSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	public static long getExternalTotalSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
	}

	public static long getInternalAvailableSize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
	}

	/** Warns when the storage skins are saved to has less than 10 MB free. */
	public static void check(Activity activity) {
		boolean external = getExternalTotalSize() > 0;
		long free = external ? getExternalAvailableSize() : getInternalAvailableSize();
		if (free < LOW) {
			Toast.makeText(activity, activity.getString(ResourceHelper.getStringId(activity, external
					? "toast_welcome_internal_memory_lacking" : "toast_welcome_external_memory_lacking")), Toast.LENGTH_LONG).show();
		}
	}
}
