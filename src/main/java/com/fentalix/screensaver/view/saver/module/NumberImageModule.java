package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.controler.tools.infor.InforData;

/**
 * A module of an old-format skin that shows its information as a row of images, one per character
 * (folder/<character>.png, ':' is dot.png), sharing the module's width.
 */
public abstract class NumberImageModule extends BaseImageModule {

	private String text = "";

	protected NumberImageModule(Context context) {
		super(context);
	}

	/** The characters for the information. */
	protected abstract String getText(InforData data);

	@Override
	public void onInforChanged(InforData data) {
		text = getText(data);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = text.length() == 0 ? 0 : getWidth() / text.length();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			drawImage(canvas, (c == ':' ? "dot" : String.valueOf(c)) + ".png",
					new Rect(i * width, 0, (i + 1) * width, getHeight()));
		}
	}
}
