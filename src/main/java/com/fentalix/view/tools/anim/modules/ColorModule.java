/*
 * Module that fills its bounds with a solid color read from the color attribute.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * 颜色块
 */
public class ColorModule extends BaseAnimModule {

	public ColorModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), getPaint());
	}

	@Override
	public final void applyFolder(String folder, int index) {
	}

	@Override
	public final void parseExtra(XmlPullParser xml) {
		try {
			String color = ResourceUnzipper.readAttr(xml, "color", false);
			// Color.parseColor throws for a missing or malformed string, and the empty catch then
			// leaves the paint's previous color in place.
			getPaint().setColor(Color.parseColor(color));
		} catch (Exception e) {
		}
	}

}
