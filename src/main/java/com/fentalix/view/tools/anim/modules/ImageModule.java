/*
 * Module that draws a bitmap stretched over its bounds. applyFolder loads the bitmap for a folder
 * and index from the context, setBitmap recycles the previous bitmap and records the whole image
 * as the source rectangle, and reset recycles the bitmap and drops it.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;

import org.xmlpull.v1.XmlPullParser;

public class ImageModule extends BaseAnimModule {
	
	/**
	 * Field initializers run after the super constructor returns, so these take the bounds as they
	 * stand then.
	 */
	private int width = (int) getBounds().width();
	private int height = (int) getBounds().height();
	private Bitmap bitmap;
	private Rect srcRect;

	public ImageModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
		// bitmap is non-null here only if it was set during the super constructor, and in that
		// case its pixel size replaces the bounds size.
		if(this.bitmap != null){
			this.width = this.bitmap.getWidth();
			this.height = this.bitmap.getHeight();
		}
	}

	protected final void setBitmap(Bitmap bitmap) {
		// The old bitmap is recycled, so no other holder may draw it after it is replaced.
		if(this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = bitmap;
		if(this.bitmap != null)
			this.srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
	}

	@Override
	public void draw(Canvas canvas) {
		// With no bitmap loaded, nothing is drawn.
		if(this.bitmap != null)
			canvas.drawBitmap(this.bitmap, this.srcRect, getBounds(), getPaint());
	}

	@Override
	public void applyFolder(String folder, int index) {
		setBitmap(getContext().loadBitmap(folder, index));
	}

	@Override
	protected void parseExtra(XmlPullParser xml) {
	}

	@Override
	public void reset() {
		super.reset();
		if(this.bitmap != null)
			this.bitmap.recycle();
		this.bitmap = null;
	}
}
