package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.provider.Settings;

/** Whether the app's help function ("assist", its accessibility service) is switched on in the system settings. */
public final class SoftwareNoticeCenter {

	public static boolean checkIsAssist(Context context) {
		String services = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		return services != null && services.contains(context.getPackageName() + "/");
	}
}
