package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fentalix.controler.tools.infor.InforData;

/**
 * A module of an old-format skin that writes its information as text, in its text colour, as high as the module.
 */
public abstract class InfoTextModule extends InteractiveView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	protected InfoTextModule(Context context) {
		super(context);
	}

	/** The text for the information. */
	protected abstract String getText(InforData data);

	@Override
	public void onInforChanged(InforData data) {
		text = getText(data);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(getTextColor());
		paint.setTextSize(getHeight() * 0.8f);
		canvas.drawText(text, 0, getHeight() - paint.descent(), paint);
	}
}
