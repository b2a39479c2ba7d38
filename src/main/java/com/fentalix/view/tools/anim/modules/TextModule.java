/*
 * Module that draws one line of text sized to fill its bounds' height. parseExtra reads the font,
 * gravity, text, color and optional shadow from XML. onLayout measures the font at size 100 and
 * scales the size so that the ascent-to-descent height matches the bounds. applyChanges turns
 * gravity into a horizontal offset from the left edge. Any exception in parseExtra is swallowed,
 * and the attributes after the failing step stay unread.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class TextModule extends BaseAnimModule {
	
	/**
	 * 0 means left-aligned, 1 centered, and any other value right-aligned.
	 */
	private int gravity;
	private int offsetX;
	private String text;
	private String fontPath;

	public TextModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
	}

	protected final void setOffsetX(int x) {
		this.offsetX = x;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		// The baseline sits above the bounds' bottom by the font's bottom metric, so descenders
		// stay inside the bounds.
		float bottom = getBounds().bottom - fm.bottom;
		int x = (int) getBounds().superLeft() + this.offsetX;
		canvas.drawText(this.text, x, bottom, getPaint());
	}

	@Override
	public final void applyFolder(String folder, int index) {
	}

	@Override
	public void parseExtra(XmlPullParser xml) {
		try {
			this.fontPath = ResourceUnzipper.readAttr(xml, "fonts", false, "");
			// The literal "null" skips custom fonts; a missing file keeps the current typeface.
			if(!"null".equals(this.fontPath)){
				File f = getContext().findFile("/fonts.ttf", this.fontPath);
				if(f != null){
					Typeface font = Typeface.createFromFile(f);
					getPaint().setTypeface(font);
					// Text size depends on the typeface's metrics, so layout is redone after the
					// font changes.
					onLayout();
				}
			}
			this.gravity = ResourceUnzipper.readAttr(xml, "gravity", false, 0);
			setText(ResourceUnzipper.readAttr(xml, "text", false, ""));
			String color = ResourceUnzipper.readAttr(xml, "color", false, "#ffffff");
			if(ResourceUnzipper.readAttr(xml, "shadow", false, "0").equals("1")){
				String radius = ResourceUnzipper.readAttr(xml, "s_radius", false, "3");
				String dx = ResourceUnzipper.readAttr(xml, "s_dx", false, "2");
				String dy = ResourceUnzipper.readAttr(xml, "s_dy", false, "2");
				String s_color = ResourceUnzipper.readAttr(xml, "s_color", false, "#ffffff");
				// The shadow values must be integer strings; anything else throws and skips the
				// text color as well.
				getPaint().setShadowLayer(Integer.parseInt(radius), Integer.parseInt(dx), Integer.parseInt(dy), Color.parseColor(s_color));
			}
			ResourceUnzipper.readAttr(xml, "text", false, "");
			getPaint().setColor(Color.parseColor(color));
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLayout() {
		// For example, if descent minus ascent is 117 at size 100 and the bounds are 58.5 tall,
		// the size becomes 58.5 * 100 / 117 = 50.
		getPaint().setTextSize(100.0F);
		Paint.FontMetrics fm = getPaint().getFontMetrics();
		float h = fm.descent - fm.ascent;
		int size = (int)(getBounds().height() * getPaint().getTextSize() / h);
		getPaint().setTextSize(size);
		getPaint().getFontMetrics();
		applyChanges();
	}
	
	protected void applyChanges() {
		// For example, with bounds 200 wide and glyph widths summing to 80, the offset is 60 when
		// centered and 120 when right-aligned.
		if(this.gravity != 0){
			float textSize = 0.0F;
			float[] splitSizes = new float[this.text.length()];
			getPaint().getTextWidths(this.text, splitSizes);
			for(float s : splitSizes)
				textSize += s;
			if(this.gravity == 1)
				this.offsetX = (int)(getBounds().width() - textSize) / 2;
			else
				this.offsetX = (int)(getBounds().width() - textSize);
		}else{
			this.offsetX = 0;
		}
	}

	protected void setText(String value) {
		// Every text change recomputes the offset, because the aligned position depends on the
		// measured width.
		this.text = value;
		applyChanges();
	}

	protected final String getText() {
		return this.text;
	}

	protected final int getGravity() {
		return this.gravity;
	}

	protected final int getOffsetX() {
		return this.offsetX;
	}
	
}
