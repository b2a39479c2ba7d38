/*
 * Keeps one shared instance that stores two flags in the "random" preferences: a screen status
 * that markUnlocked sets to "unlocked", and a random status that openRandom and closeRandom
 * toggle. switchRandomWallpaper acts only when both flags are set. It then picks a random resource
 * from the "-2" list and hands it to a ResourceApplyThread, or falls back to the apply directory
 * when the list has at most one entry. After acting it writes "locked", so the next switch needs
 * another markUnlocked. The lock object serialises the background applies.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;

import java.util.ArrayList;

public final class RandomScreenManager {

	/**
	 * Package-private so ResourceApplyThread can read the application context through its manager.
	 */
	Context appContext;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private static RandomScreenManager instance;

	/**
	 * Held only in memory and starts at 0, so the first switch after startup never picks index 0
	 * while more than one resource exists.
	 */
	private int lastIndex = 0;

	private RandomScreenManager(Context context) {
		appContext = context.getApplicationContext();

		this.prefs = appContext.getSharedPreferences(
				"random", 0);
		this.prefsEditor = prefs.edit();
	}

	/**
	 * The context from the first call fixes the application context used for the life of the
	 * process; later contexts are ignored.
	 */
	public static RandomScreenManager getInstance(Context context) {
		if (instance == null) {
			instance = new RandomScreenManager(context);
		}
		return instance;
	}

	/**
	 * 记录锁屏完成，以便之后进行随机动更
	 */
	public final void markUnlocked() {
		this.prefsEditor.putString("screen_status",
				"unlocked");
		this.prefsEditor.commit();
	}

	/**
	 * 保存当前显示的壁纸路径，当开启随机动更后，可作为第一张显示的壁纸
	 */
	public final void copyToApplyPath(final String currentPath,Context context) {
		// The active path is reset to the plain apply directory even when currentPath is null.
		UpdateSettings.setPath(context,
				StoragePaths.getApplyRouteDir(appContext));
		if (currentPath != null) {
			// 保存进随机缓存
			String path = StoragePaths.getApplyRouteDir(context);
			SharedPreferences prefs = context.getSharedPreferences("randompath", 0);
			// A stored 0 means no slot is recorded yet, so slot 1 is written and used.
			int index = prefs.getInt("current", 0);
			if (index == 0) {
				prefs.edit().putInt("current", index + 1).commit();
				index = 1;
			}
			// 用序号替换.apply得到缓存路径
			path = path.replace(".apply", index + "");
			ConvertUtils.copyFile(currentPath, path);
		}
	}

	public final void openRandom() {
		this.prefsEditor.putString("random_status",
				"random_open");
		this.prefsEditor.commit();

	}

	public final void switchRandomWallpaper(Context context) {
		do {
			// Preferences and editor are reloaded on each pass so flags written elsewhere are
			// seen.
			prefs = appContext.getSharedPreferences(
					"random", 0);
			this.prefsEditor = prefs.edit();
			// 判断壁纸切换标志
			if (!prefs.getString("screen_status", "").equals(
					"unlocked")) {
				// These early returns leave the screen status unchanged.
				return;
			}

			boolean isRandomOpen = prefs.getString(
					"random_status", "").equals(
					"random_open");
			if (!isRandomOpen) {
				return;
			}
			ResourceStore store = ResourceStore.getInstance(appContext);
			ArrayList resList = store.getResourceList("-2");
			// This yields 0..size-1, with the end values half as likely. For size 3,
			// Math.random()*2 below 0.5 rounds to 0 and from 1.5 up rounds to 2.
			int index = (int) Math.round(Math.random() * (resList.size() - 1));

			// A repeat of the previous pick is retried only when another choice exists.
			if (lastIndex == index && resList.size() > 1) {
				context = appContext;
				continue;
			}
			if (resList.size() > 1) {
				// The thread later parses the same getRouteIndex value as an int, so it must be a
				// decimal number.
				new ResourceApplyThread(this,
						(CommonResource) resList.get(index),
						StoragePaths.getApplyRouteDir(appContext).replace(
								".apply", ConvertUtils.getRouteIndex(appContext)),
						appContext).start();
				lastIndex = index;
				break;
			} else {
				UpdateSettings.setPath(context,
						StoragePaths.getApplyRouteDir(appContext));
				if (!ResourceManager.getInstance(appContext).isReady()) {
					ResourceManager.getInstance(appContext).applyDefault(appContext);
				}
				break;
			}

		} while (true);
		this.prefsEditor.putString("screen_status",
				"locked");
		this.prefsEditor.commit();
	}

	public final void closeRandom() {
		this.prefsEditor.putString("random_status",
				"random_close");
		this.prefsEditor.commit();

	}

	/**
	 * ResourceApplyThread synchronizes on this monitor, so only one apply runs at a time.
	 */
	Object lock = new Object();
}
