/*
 * Draws an analogue clock face. A TIME update only invalidates the view, and each onDraw reads the
 * current hour and minute back from InforCenter's TIME info. It then draws clock_bg.png over the
 * module and each hand image at full size, rotated about the centre.
 */
package com.fentalix.screensaver.view.saver.module.wallclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.screensaver.view.saver.module.BaseImageModule;

import java.util.Calendar;

/**
 * A wall clock: clock_bg.png, and the hands hand_hour.png and hand_min.png turned about the centre.
 */
public class NoSecondClockModule extends BaseImageModule {

	public NoSecondClockModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.TIME;
	}

	@Override
	public void onInforChanged(InforData data) {
		invalidate();
	}

	/** Draws the image turned by angle degrees. */
	protected final void drawHand(Canvas canvas, String image, float angle) {
		canvas.save();
		// The rotation is undone by restore, so each hand turns on its own and later drawing is
		// unaffected.
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		drawImage(canvas, image, new Rect(0, 0, getWidth(), getHeight()));
		canvas.restore();
	}

	protected final int getTimeField(int field) {
		// The field's text is parsed as an int, so a non-numeric field throws
		// NumberFormatException.
		return Integer.parseInt(((TimeInfo) InforCenter.getInstance(getContext()).getInfo(InforCenter.Concern.TIME))
				.getTimeField(field));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int minute = getTimeField(Calendar.MINUTE);
		drawImage(canvas, "clock_bg.png", new Rect(0, 0, getWidth(), getHeight()));
		// 30 degrees per hour plus half a degree per minute: 14:30 gives 14*30+15 = 435, which is
		// the same turn as 75 degrees, between 2 and 3.
		drawHand(canvas, "hand_hour.png", getTimeField(Calendar.HOUR_OF_DAY) * 30 + minute / 2f);
		// Six degrees per minute, so 30 minutes gives 180 degrees.
		drawHand(canvas, "hand_min.png", minute * 6);
	}
}
