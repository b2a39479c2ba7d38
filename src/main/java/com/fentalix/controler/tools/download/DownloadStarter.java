/*
 * Builds a DownloadTask for the url and queues it on DownloadManager2. When the listener hears
 * success, it starts the package installer on the saved file; any other end is only logged.
 */
package com.fentalix.controler.tools.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fentalix.screensaver.controler.content.StoragePaths;

import java.io.File;
import java.io.InputStream;

/**
 * Downloads an app package (apk) into the screen install folder and, once it is saved,
 * opens the system installer for it.
 */
public final class DownloadStarter {

	/**
	 * Application context, used by the listener after start has returned, so no caller's activity
	 * is held for the length of the download.
	 */
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void start(Context context, String url) {
		if(appContext == null) {
			init(context);
		}
		// The file takes the url's last path segment as its name: for .../files/player.apk it is
		// player.apk inside the install folder.
		final File file = new File(StoragePaths.getScreenInstallDir(), Uri.parse(url).getLastPathSegment());
		DownloadTask task = new DownloadTask();
		task.id = url;
		task.url = url;
		task.path = file.getAbsolutePath();
		DownloadManager2.getInstance(appContext).addTask(task, new DownloadListener2() {
			@Override
			public void onDownloadStart(DownloadTask task) {
			}

			@Override
			public void onDownloadRefresh(DownloadTask task, int progress) {
			}

			@Override
			public void onDownloadOver(int state, DownloadTask task, InputStream stream) {
				// -3 is DownloadListener2's success state; -4 and -5 stop here with a warning.
				if(state != -3) {
					Log.w("DownloadStarter", "download of " + task.url + " ended with state " + state);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Started from the application context on a download thread, so the activity needs
				// a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
			}

			@Override
			public void onDownloadPause(DownloadTask task) {
			}
		});
	}
}
