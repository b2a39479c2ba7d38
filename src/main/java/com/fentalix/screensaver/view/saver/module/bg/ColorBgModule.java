package com.fentalix.screensaver.view.saver.module.bg;

import android.content.Context;
import android.graphics.Canvas;

import com.fentalix.screensaver.view.saver.module.InteractiveView;

/**
 * A background of one colour, the module's text colour.
 */
public class ColorBgModule extends InteractiveView {

	public ColorBgModule(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getTextColor());
	}
}
