/*
 * Wallpaper service that gives each engine request a new WallpaperEngine. When destroyed, it
 * broadcasts action_application_stop, which ScreenSaverReceiver handles by stopping WallpaperFile
 * unless the screen_switcher preference is on.
 */
package com.fentalix.common.main;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

public class LiveWallpaper extends WallpaperService {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("onxxxx", "onCreate0");
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        Log.i("onxxxx", "Engine1");

        return new WallpaperEngine(LiveWallpaper.this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Intent stopIntent = new Intent("action_application_stop");
        sendBroadcast(stopIntent);
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        Log.i("onxxxx", "onStart");
        super.onStart(intent, startId);

    }
}
