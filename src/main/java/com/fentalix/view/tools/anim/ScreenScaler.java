/*
 * Maps coordinates between a reference design size and a scaled size that subclasses compute from
 * the display, and keeps a vertical offset. setReferenceSize must run with nonzero sizes before
 * any scale or unscale call, because those divide by them.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Gathers information about the current screen and scales specified coordinates
 * to be relative to that screen.
 */
public abstract class ScreenScaler
{
	private Display display;
	private int offsetY;
	private int referenceWidth;
	private int referenceHeight;
	private int scaledWidth;
	private int scaledHeight;

	public ScreenScaler(Context context)
	{
		display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public final int getOffsetY()
	{
		return offsetY;
	}

	public final int scaleX(int x)
	{
		// Reference width 480 and scaled width 960 map x = 100 to 200; the integer division
		// truncates.
		return (x * scaledWidth) / referenceWidth;
	}

	public abstract int computeScaledWidth(int width, int height, Display display);

	public abstract int computeScaledHeight(Display display);

	public void setOffsetFraction(float offsetFraction)
	{
		// Scaled width 960, display width 480 and fraction 0.5 give offsetY -240.
		offsetY = -(int) ((scaledWidth - display.getWidth()) * offsetFraction);
	}

	public final void setReferenceSize(int height, int width)
	{
		referenceHeight = height;
		referenceWidth = width;
		this.scaledWidth = this.computeScaledWidth(referenceWidth, referenceHeight, display);
		this.scaledHeight = this.computeScaledHeight(display);
	}

	public final int scaleY(int y)
	{
		return (y * scaledHeight) / referenceHeight;
	}

	public final int unscaleX(int scaledX)
	{
		return (scaledX * referenceWidth) / scaledWidth;
	}

	public final int unscaleY(int scaledY)
	{
		return (scaledY * referenceHeight) / scaledHeight;
	}
}
