/*
 * Live wallpaper service that gives each engine request a new ImageWallpaperEngine bound to this
 * service.
 */
package com.fentalix.screensaver.view.saver;

import android.service.wallpaper.WallpaperService;

/**
 * 
 * 动态壁纸服务
 * 
 */
public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ImageWallpaperEngine(this);
	}

}
