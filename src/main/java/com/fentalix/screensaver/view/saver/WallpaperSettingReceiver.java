/*
 * Broadcast receiver tied to one ImageWallpaperEngine. It reloads that engine's wallpaper on the
 * screen_moving_wallpaper_setting action and ignores any other action.
 */
package com.fentalix.screensaver.view.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听动态壁纸设置广播，收到后重新加载壁纸
 */
class WallpaperSettingReceiver extends BroadcastReceiver {

	private ImageWallpaperEngine engine;

	WallpaperSettingReceiver(ImageWallpaperEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("screen_moving_wallpaper_setting".equals(intent.getAction())) {
			engine.loadWallpaper();
		}
	}

}
