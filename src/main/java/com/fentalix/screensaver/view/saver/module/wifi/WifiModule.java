/*
 * Shows the signal strength as an image chosen by the integer level of each NET update, and draws
 * nothing at level zero or below.
 */
package com.fentalix.screensaver.view.saver.module.wifi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.BaseImageModule;

/**
 * The Wi-Fi signal: the folder's image of the level (0.png weakest ... 3.png), nothing when not connected.
 */
public class WifiModule extends BaseImageModule {

	private int level;

	public WifiModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.NET;
	}

	@Override
	public void onInforChanged(InforData data) {
		// The value is unboxed from Integer, so a null value throws NullPointerException.
		level = (Integer) data.getValue();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (level > 0) {
			// Levels are shifted down by one, so level 1 draws 0.png and level 4 draws 3.png.
			drawImage(canvas, (level - 1) + ".png", new Rect(0, 0, getWidth(), getHeight()));
		}
	}
}
