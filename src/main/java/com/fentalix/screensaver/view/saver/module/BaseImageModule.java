package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.util.HashMap;

/**
 * An image module of an old-format skin: the image of its resource index (folder/<index>.png) over the
 * module. Its subclasses draw other images of its folder.
 */
public class BaseImageModule extends InteractiveView {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public BaseImageModule(Context context) {
		super(context);
	}

	protected final Paint getPaint() {
		return paint;
	}

	/** The folder's image name; null when it is not there. */
	protected final Bitmap loadImage(String name) {
		if (!images.containsKey(name)) {
			images.put(name, BitmapFactory.decodeFile(new File(getSkinName(), getFolderName() + "/" + name).getPath()));
		}
		return images.get(name);
	}

	/** Draws the folder's image name over dst, when it is there. */
	protected final void drawImage(Canvas canvas, String name, Rect dst) {
		Bitmap image = loadImage(name);
		if (image != null) {
			canvas.drawBitmap(image, null, dst, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawImage(canvas, getResourceIndex() + ".png", new Rect(0, 0, getWidth(), getHeight()));
	}
}
