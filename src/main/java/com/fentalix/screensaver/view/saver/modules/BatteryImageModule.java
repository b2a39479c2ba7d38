/*
 * Draws a battery gauge: a background image, plus a charge image cropped to the battery level.
 * While charging, the fill animates. Each battery change reloads both images from the module
 * folder and calls setProgress. setProgress works out the source region, the screen rectangle and,
 * for the circle style, a clip wedge. While charging, draw raises progress each frame up to 100,
 * holds it there, then restarts from the real level. reset unsubscribes and recycles the bitmaps.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.infor.BatteryInfor;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充电电量控件
 */
public class BatteryImageModule extends BaseAnimModule implements
		InforListener {

	/**
	 * Percentage currently drawn, from 0 to 100. It differs from level only during the charging
	 * animation.
	 */
	private float progress;// 当前进度

	private Bitmap chargeImage;
	private Bitmap backgroundImage;

	private RectF imageBounds;
	/**
	 * Used in draw as the source region of chargeImage. imageBounds is the destination on screen.
	 */
	private Rect imageDstRect;
	private Rect imageSrcRect;

	private Path clipPath;

	/**
	 * 充电电量控件
	 */
	public BatteryImageModule(AnimContext ac, ScreenScaler ss,
			XmlPullParser parser) {
		super(ac, ss, parser);
		InforCenter.getInstance(null).addListener(Concern.BATTERY,
				this, this);
		InforData bi = InforCenter.getInstance(null).getInfor(
				Concern.BATTERY);
		refreshBattery(bi);

	}

	/**
	 * 横向按电量裁剪
	 */
	private static final int STYLE_PIXEL = 0;

	/**
	 * 纵向按电量裁剪，底部对齐
	 */
	private static final int STYLE_SCALED = 1;

	/**
	 * 圆形按电量裁剪
	 */
	private static final int STYLE_CIRCLE = 2;

	/**
	 * 风格
	 */
	private int style;
	private int frameCounter;

	private boolean charging;
	private int level;

	@Override
	public final void parseExtra(XmlPullParser parser) {
		try {

			// Reads the crop style from XML, defaulting to 0 (horizontal). On failure style stays
			// at its default of 0.
			style = ResourceUnzipper.readInt(parser, "style", false, 0);

		} catch (Exception e) {
		}
	}

	private void setProgress(float p) {

		progress = p;

		if (chargeImage != null) {

			float w = chargeImage.getWidth();
			float h = chargeImage.getHeight();
			float x = getBounds().left;
			float y = getBounds().top;
			float ww = getBounds().width();
			float hh = getBounds().height();
			float src_y = 0;

			// Horizontal crop keeps the left p percent of both the image and the bounds. A 200 px
			// image at p=40 reads 80 px into 40% of the bounds width.
			if (style == STYLE_PIXEL) {
				w = w * p / 100.f;
				ww = ww * p / 100.f;
			} else if (style == STYLE_SCALED) {
				// Vertical crop works from the bottom. For a 100 px image at p=30, h=30 and
				// src_y=70, so rows 70 to 100 are drawn into the lowest 30% of the bounds.
				h = h * p / 100.f;
				hh = hh * p / 100.f;
				src_y = src_y + chargeImage.getHeight() - h;
				y = y + (int) getBounds().height() - hh; // 底部对齐
			} else if (style == STYLE_CIRCLE) {
				// The wedge is excluded when drawing, so it covers the empty share. At p=75, ang =
				// -90 + 360*25/100 = 0, and the wedge runs clockwise from the top to the right,
				// leaving 75% visible. The radius is half the larger side of the bounds. At p=100
				// the sweep is zero.
				int r = (int) (getBounds().height() > getBounds().width() ? getBounds()
						.height() : getBounds().width());
				float cx = getBounds().centerX();
				float cy = getBounds().centerY();
				float ang = -90 + 360 * (100 - p) / 100;
				Path clip = new Path();
				clip.moveTo(cx, cy);
				clip.lineTo(
						(float) (cx + r / 2 * Math.cos(-Math.PI / 2)),
						(float) (cy + r / 2 * Math.sin(-Math.PI / 2)));
				clip.lineTo(
						(float) (cx + r / 2 * Math.cos(ang
								* Math.PI / 180)),
						(float) (cy + r / 2 * Math.sin(ang
								* Math.PI / 180)));
				clip.close();
				clip.addArc(new RectF(cx - r / 2, cy - r / 2, cx + r / 2, cy
						+ r / 2), -90, ang - -90);
				clipPath = clip;
			}

			imageDstRect = new Rect(0, (int) src_y, (int) (0 + w),
					(int) (src_y + h));
			imageBounds = new RectF(x, y, x + ww, y + hh);
		}
	}

	private void refreshBattery(InforData information) {
		BatteryInfor bi = (BatteryInfor) information;

		if (chargeImage != null) {
			chargeImage.recycle();
		}

		if (backgroundImage != null) {
			backgroundImage.recycle();
		}

		if (bi.getStatus() == 0) {
			chargeImage = this.getContext().loadBitmap(
					getFolder() + "/charge.png");
			backgroundImage = this.getContext().loadBitmap(
					getFolder() + "/charge_bg.png");
			charging = true;
		} else {
			charging = false;
			chargeImage = this.getContext().loadBitmap(
					getFolder() + "/nocharge.png");
			backgroundImage = this.getContext().loadBitmap(
					getFolder() + "/nocharge_bg.png");
		}

		// The info value must be a decimal string, since Integer.valueOf throws on anything else.
		level = Integer.valueOf((String) bi.getValue());

		setProgress(level);

		// imageSrcRect covers the whole background. If no background image loads, it keeps the
		// rectangle from the previous load.
		if (backgroundImage != null) {
			imageSrcRect = new Rect(0, 0, backgroundImage.getWidth(),
					backgroundImage.getHeight());
		}

	}

	@Override
	public final void draw(Canvas canvas) {

		if (charging) {
			if (progress < 100) {
				// The step per frame shrinks as the level rises. Level 50 gives 50/40 = 1.25, so
				// the fill reaches 100 in 40 frames; level 0 gives a step of 2.
				progress += (100 - level) / (50 - level / 5.f);

				if (progress > 100) {
					progress = 100;
				}

				setProgress(progress);
			} else {
				// At 100 the full gauge is held for 21 frames, then progress snaps back to the
				// real level and the fill starts again.
				if (frameCounter < 20) {
					frameCounter++;
				} else {
					frameCounter = 0;
					setProgress(level);
				}
			}

		}

		if (backgroundImage != null) {
			canvas.drawBitmap(backgroundImage, imageSrcRect, getBounds(),
					this.getPaint());

		}

		if (chargeImage != null) {

			if (style == STYLE_CIRCLE) {// 圆形，剪切后再画
				canvas.save();
				try {
					// DIFFERENCE draws only outside the wedge. If clipPath throws, the exception
					// is ignored and the image is drawn unclipped.
					canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
				} catch (Exception e) {

				}
				canvas.drawBitmap(chargeImage, imageDstRect, imageBounds,
						this.getPaint());
				canvas.restore();

			} else
				canvas.drawBitmap(chargeImage, imageDstRect, imageBounds,
						this.getPaint());
		}
	}

	@Override
	public final void onInforChanged(InforData information) {
		refreshBattery(information);
	}

	@Override
	public final void onLayout() {

		// The bounds may have changed, so the rectangles are recomputed for the current progress.
		setProgress(progress);
	}

	/**
	 * Does nothing: images load only in refreshBattery, from getFolder().
	 */
	@Override
	public final void applyFolder(String path, int column) {

	}

	@Override
	public final void reset() {

		InforCenter.getInstance(null).removeListener(Concern.BATTERY,
				this);

		if (chargeImage != null) {
			chargeImage.recycle();
			chargeImage = null;
		}

		if (backgroundImage != null) {
			backgroundImage.recycle();
			backgroundImage = null;
		}

		super.reset();
	}

}
