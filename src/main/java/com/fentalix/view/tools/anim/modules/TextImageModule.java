/*
 * Text module that draws an image before its text on one line. setText removes every "image"
 * substring to get shownText. applyChanges scales the image to the bounds' height, works out the
 * gravity offset from the combined image and text width, and sets textRect to the image's area.
 * draw paints the image in textRect and then the text just to its right, on a baseline taken from
 * the bounds.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;

import org.xmlpull.v1.XmlPullParser;

public class TextImageModule extends TextModule {
	
	private Bitmap bitmap;
	private Rect srcRect;
	/**
	 * The initializer runs only after the super constructor, so an applyChanges call made during
	 * construction finds this null; hence the null check there.
	 */
	private MyRect textRect = new MyRect();
	private String shownText;

	public TextImageModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
	}

	protected final void setBitmap(Bitmap bitmap) {
		if(this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = bitmap;
		if(this.bitmap != null)
			this.srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		applyChanges();
	}

	@Override
	public final void draw(Canvas canvas) {
		if(this.bitmap != null)
			canvas.drawBitmap(this.bitmap, this.srcRect, this.textRect, getPaint());
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		float y = getBounds().bottom - fm.bottom;
		canvas.drawText(this.shownText, this.textRect.right, y, getPaint());
	}

	@Override
	public void reset() {
		super.reset();
		if(this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = null;
	}

	@Override
	protected final void applyChanges() {
		int w = 0;
		if(this.bitmap != null)
			w = (int)(this.bitmap.getWidth() * getBounds().height() / this.bitmap.getHeight());
		// Gravity 1 centers the content and any other nonzero value right-aligns it. For example,
		// width 200 with text 80 and image 60 gives offset 30 when centered and 60 when
		// right-aligned.
		if(getGravity() != 0){
			float[] splitSizes = new float[this.shownText.length()];
			getPaint().getTextWidths(this.shownText, splitSizes);
			float textWidth = 0.0F;
			for(float size : splitSizes)
				textWidth += size;
			if(getGravity() == 1){
				textWidth = (int)(getBounds().width() - textWidth - w) / 2;
				setOffsetX((int)textWidth);
			}else{
				textWidth = (int)(getBounds().width() - textWidth - w);
				setOffsetX((int)textWidth);
			}
		}else{
			setOffsetX(0);
		}
		if(this.textRect == null)
			this.textRect = new MyRect();
		int left = (int)getBounds().left + getOffsetX();
		this.textRect.set(left, (int)getBounds().top, left + w, (int)getBounds().bottom);
	}

	@Override
	protected final void setText(String value) {
		// shownText must be set before super.setText, because that call runs applyChanges, which
		// measures shownText. For example, "imageABC" becomes "ABC".
		this.shownText = value.replace("image", "");
		super.setText(value);
	}
	
}
