/*
 * Copies the wallpaper file to the app's wallpaper path, then decodes the same file and gives the
 * bitmap to WallpaperManager as the system wallpaper.
 */
package com.fentalix.screensaver.controler.content;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;

import java.io.IOException;

/**
 * Sets a skin's wallpaper as the system wallpaper, keeping a copy in the app's wallpaper folder.
 */
public final class WallpaperApplier {

	private static WallpaperApplier instance;

	public static synchronized WallpaperApplier getInstance(Context context) {
		if (instance == null) {
			instance = new WallpaperApplier();
		}
		return instance;
	}

	public void apply(ScreenWallpaper wallpaper, Context context) {
		// The copy is made before decoding, so it stays even when setting the wallpaper fails.
		ConvertUtils.copyFile(wallpaper.getResourcePath(), StoragePaths.getWallpaperPath(context));
		Bitmap bitmap = ConvertUtils.decodeBitmap(wallpaper.getResourcePath(), -1, -1);
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
		} catch (IOException e) {
			// The failure is only logged; the caller is not told and the copied file remains.
			ConvertUtils.log(this, "wallpaper not set: " + e);
		}
	}
}
