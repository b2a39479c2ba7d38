/*
 * Shows the applied skin's bg.jpg as a live wallpaper, scaled to the screen's height and shifted
 * sideways by the home screen's page offset. onCreate registers a receiver whose setting broadcast
 * reloads the image, and onDestroy unregisters it. Loading, offset changes and surface changes all
 * redraw through drawFrame, which paints with draw.
 */
package com.fentalix.screensaver.view.saver;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.fentalix.screensaver.controler.content.StoragePaths;

import java.io.File;

/**
 * The live wallpaper: the applied skin's background (bg.jpg), as high as the screen and scrolled with the
 * home screen's pages. The setting screen_moving_wallpaper_setting loads it again.
 */
final class ImageWallpaperEngine extends WallpaperService.Engine {

	private WallpaperService service;
	private WallpaperSettingReceiver settingReceiver;
	private Bitmap wallpaper;
	private float offset;

	ImageWallpaperEngine(WallpaperService service) {
		// Engine is an inner class of WallpaperService, so it must be built on the service
		// instance.
		service.super();
		this.service = service;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		settingReceiver = new WallpaperSettingReceiver(this);
		service.registerReceiver(settingReceiver, new IntentFilter("screen_moving_wallpaper_setting"));
		loadWallpaper();
	}

	@Override
	public void onDestroy() {
		service.unregisterReceiver(settingReceiver);
		super.onDestroy();
	}

	void loadWallpaper() {
		// decodeFile gives null when the file is missing or unreadable; draw then paints only
		// black.
		wallpaper = BitmapFactory.decodeFile(new File(StoragePaths.getApplyPath(service), "bg.jpg").getPath());
		drawFrame();
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		offset = xOffset;
		drawFrame();
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		drawFrame();
	}

	private void drawFrame() {
		SurfaceHolder holder = getSurfaceHolder();
		// lockCanvas can return null before the surface is ready, so that frame is skipped.
		Canvas canvas = holder == null ? null : holder.lockCanvas();
		if (canvas != null) {
			draw(canvas);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	void draw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		if (wallpaper != null) {
			// A 1000x500 image on a 720x1280 canvas is 2560 wide; at offset 0.5, left is
			// (720-2560)*0.5 = -920.
			int width = wallpaper.getWidth() * canvas.getHeight() / wallpaper.getHeight();
			int left = (int) ((canvas.getWidth() - width) * offset);
			canvas.drawBitmap(wallpaper, null, new Rect(left, 0, left + width, canvas.getHeight()), null);
		}
	}
}
