package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.convert.util.ConvertUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the app asks of the phone and the server around the lock: the phone's own lock can only be
 * turned off by the user, so it opens the phone's lock settings; a like is sent to the content server.
 */
public final class SystemLockManager {

	private static SystemLockManager instance;

	public static synchronized SystemLockManager getInstance(Context context) {
		if (instance == null) {
			instance = new SystemLockManager();
		}
		return instance;
	}

	/** Opens the phone's lock settings, where its own lock is turned off or on. */
	public void switchSystemLock(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
	}

	public void closeSystemLock(Activity activity) {
		switchSystemLock(activity);
	}

	/** Tells the content server, in the background, that the user likes the skin. */
	public void sendLike(CommonResource resource, Activity activity) {
		final String url = ConvertUtils.getServer(activity) + "/Like.xml?id=" + resource.getResourceId();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.getResponseCode();
					connection.disconnect();
				} catch (IOException e) {
					ConvertUtils.log(this, "like not sent: " + e);
				}
			}
		}.start();
	}
}
