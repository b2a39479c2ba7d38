/*
 * Starts or stops WallpaperFile in response to the app's own broadcasts. A start happens only when
 * screen_switcher is on, and a stop only when it is off, so a stop broadcast leaves WallpaperFile
 * running while the switch is on.
 */
package com.fentalix.common.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.device.WallpaperFile;
import com.fentalix.screensaver.prefs.PrefsManager;

public class ScreenSaverReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		if (intent.getAction().equals("action_application_start")) 
		{
			if (PrefsManager.getInstance(context).getBoolean("screen_switcher")) 
			{
				// Passes the application context, which outlives this single onReceive call.
				WallpaperFile.getInstance(context.getApplicationContext()).start();
			}
		}
		
		if (intent.getAction().equals("action_application_stop")) 
		{
			if (!PrefsManager.getInstance(context).getBoolean("screen_switcher")) 
			{
				WallpaperFile.getInstance(context.getApplicationContext()).stop();
			}
		}
	}
}
