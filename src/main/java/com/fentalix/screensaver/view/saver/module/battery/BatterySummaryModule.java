package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The battery as a bar with its level written over it ("42%") in the text colour.
 */
public class BatterySummaryModule extends BatteryHorizontalModule {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BatterySummaryModule(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(getTextColor());
		paint.setTextSize(getHeight() * 0.6f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(getLevel() + "%", getWidth() / 2, getHeight() * 0.75f, paint);
	}
}
