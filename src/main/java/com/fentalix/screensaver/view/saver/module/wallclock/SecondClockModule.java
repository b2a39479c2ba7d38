package com.fentalix.screensaver.view.saver.module.wallclock;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Calendar;

/**
 * A wall clock with a second hand (hand_sec.png), drawn again each second.
 */
public class SecondClockModule extends NoSecondClockModule {

	public SecondClockModule(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawHand(canvas, "hand_sec.png", getTimeField(Calendar.SECOND) * 6);
		postInvalidateDelayed(1000);
	}
}
