/*
 * Draws an analog clock from four images in the module's folder: a background plus hour, minute
 * and second hands, each turned about the centre of the module bounds. The constructor and each
 * TIME notification pass the time to updateAngles, which stores the three angles that draw reads.
 * applyFolder loads the bitmaps and, when a second-hand image exists, posts a ClockTickRunnable
 * one second ahead on a new Handler. onInforChanged re-arms that delay, and reset recycles the
 * bitmaps, cancels the post and unregisters.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class ClockWallModule extends BaseAnimModule implements InforListener {
	private Bitmap background;
	private Bitmap hourHand;
	private Bitmap minuteHand;
	private Bitmap secondHand;
	private int hourAngle;
	private int minuteAngle;
	private int secondAngle;
	/**
	 * Source rectangle spanning the whole background image; every layer, hands included, is drawn
	 * through it into the module bounds.
	 */
	private Rect bounds2;
	
	/**
	 * Set together with ticker only when a second-hand image loads and null otherwise, which is
	 * why each use checks them first.
	 */
	Handler handler;
	Runnable ticker;
	
	public ClockWallModule(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		
		InforCenter.getInstance(null).register(InforCenter.Concern.TIME, this, this);
		updateAngles((TimeInfo) InforCenter.getInstance(null).getInfo(InforCenter.Concern.TIME));
	}

	@Override
	protected void parseExtra(XmlPullParser xml) {
	}
	
	void updateAngles(TimeInfo time) {
		String hour = time.getTimeField(Calendar.HOUR_OF_DAY);
		String minute = time.getTimeField(Calendar.MINUTE);
		String second = time.getTimeField(Calendar.SECOND);
		int h = Integer.valueOf(hour);
		int m = Integer.valueOf(minute);
		int s = Integer.valueOf(second);
		
		// Angles are degrees for Canvas.rotate, which turns clockwise, and integer division drops
		// fractions; each field must parse as an integer or Integer.valueOf throws. At 14:35:20
		// the hour angle is 14*30 + 35/2 = 437, the same position as 77 because a rotation repeats
		// every 360; the minute angle is 35*6 + 20/10 = 212 and the second angle is 20*6 = 120.
		hourAngle = h * 30 + (m / 2);
		minuteAngle = m * 6 + (s / 10);
		secondAngle = s * 6;
	}

	@Override
	public void draw(Canvas canvas) {
		MyRect bounds = getBounds();
		
		if (background != null)
			canvas.drawBitmap(background, bounds2, bounds, getPaint());
		
		if (hourHand != null) {
			// save and restore keep each hand's rotation from carrying into the next layer; layers
			// paint in the order background, hour, minute, second, so the second hand ends on top.
			canvas.save();
			canvas.rotate(hourAngle, bounds.centerX(), bounds.centerY());
			canvas.drawBitmap(hourHand, bounds2, bounds, getPaint());
			canvas.restore();
		}
		
		if (minuteHand != null) {
			canvas.save();
			canvas.rotate(minuteAngle, bounds.centerX(), bounds.centerY());
			canvas.drawBitmap(minuteHand, bounds2, bounds, getPaint());
			canvas.restore();
		}
		
		if (secondHand != null) {
			canvas.save();
			canvas.rotate(secondAngle, bounds.centerX(), bounds.centerY());
			canvas.drawBitmap(secondHand, bounds2, bounds, getPaint());
			canvas.restore();
		}
	}
	
	@Override
	public boolean isTensile() {
		return false;
	}
	
	@Override
	public void onInforChanged(InforData info) {
		updateAngles((TimeInfo) info);
	
		// Removing before posting leaves at most one pending tick, pushed a full second past this
		// notification.
		if (hourHand != null && ticker != null) {
			handler.removeCallbacks(ticker);
			handler.postDelayed(ticker, 1000);
		}
		
	}
	
	@Override
	public void applyFolder(String folder, int index) {
		if (background != null) {
			background.recycle();
		}
		// Each old bitmap is recycled before its field is replaced, and the paths come from
		// getFolder(), not from the folder argument.
		background = getContext().loadBitmap(getFolder() + "/clock_bg.png");
		
		if (hourHand != null) {
			hourHand.recycle();
		}
		hourHand = getContext().loadBitmap(getFolder() + "/hand_hour.png");
		
		if (minuteHand != null) {
			minuteHand.recycle();
		}
		minuteHand = getContext().loadBitmap(getFolder() + "/hand_min.png");
		
		if (secondHand != null) {
			secondHand.recycle();
		}
		secondHand = getContext().loadBitmap(getFolder() + "/hand_sec.png");
		if (handler != null && ticker != null) {
			handler.removeCallbacks(ticker);
		}
		if (secondHand != null) {
			// new Handler() binds to the calling thread's Looper, so applyFolder must run on a
			// thread that has one; the old tick was removed just above.
			handler = new Handler();
			ticker = new ClockTickRunnable(this);
			handler.postDelayed(ticker, 1000);
		}
		
		if (background != null) {
			bounds2 = new Rect(0, 0, background.getWidth(), background.getHeight());
		}
	}
	
	@Override
	public void reset() {
		if (background != null) {
			background.recycle();
			background = null;
		}
		
		if (hourHand != null) {
			hourHand.recycle();
			hourHand = null;
		}
		
		if (minuteHand != null) {
			minuteHand.recycle();
			minuteHand = null;
		}
		
		if (secondHand != null) {
			secondHand.recycle();
			secondHand = null;
		}
		
		// Removed before super.reset so no tick stays posted once the bitmaps are recycled.
		if (handler != null && ticker != null) {
			handler.removeCallbacks(ticker);
		}
		InforCenter.getInstance(null).unregister(InforCenter.Concern.TIME, this);
		super.reset();
	}
}
