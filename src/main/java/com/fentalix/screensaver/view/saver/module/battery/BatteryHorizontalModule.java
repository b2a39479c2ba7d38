package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.BatteryInfor;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.BaseImageModule;

/**
 * The battery as a bar: bg.png under the module, and over it level.png (charge.png while charging) cut to
 * the level, from the left.
 */
public class BatteryHorizontalModule extends BaseImageModule {

	private final boolean vertical;
	private int level = 100;
	private boolean charging;

	public BatteryHorizontalModule(Context context) {
		this(context, false);
	}

	/** vertical: cut from the top, the bar grows from the bottom. */
	protected BatteryHorizontalModule(Context context, boolean vertical) {
		super(context);
		this.vertical = vertical;
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.BATTERY;
	}

	protected final int getLevel() {
		return level;
	}

	@Override
	public void onInforChanged(InforData data) {
		level = Integer.parseInt((String) data.getValue());
		charging = ((BatteryInfor) data).getStatus() == 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawImage(canvas, "bg.png", new Rect(0, 0, getWidth(), getHeight()));
		canvas.save();
		if (vertical) {
			canvas.clipRect(0, getHeight() - getHeight() * level / 100, getWidth(), getHeight());
		} else {
			canvas.clipRect(0, 0, getWidth() * level / 100, getHeight());
		}
		drawImage(canvas, charging ? "charge.png" : "level.png", new Rect(0, 0, getWidth(), getHeight()));
		canvas.restore();
	}
}
