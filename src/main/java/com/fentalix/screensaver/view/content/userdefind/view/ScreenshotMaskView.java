/*
 * Dims the whole screen except a centered window, which shows a cutout shaped by the stored
 * screenshot, or by a bundled image when no screenshot is held. The window is half the screen
 * width, and its height is scaled to keep the screenshot's aspect ratio. The XOR mask bitmap is
 * built on the first draw and reused until recycleMask clears it.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.fentalix.screensaver.view.content.userdefind.model.ScreenshotHolder;
import com.fentalix.tool.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义背景View
 */
public class ScreenshotMaskView extends View {

    private int screenWidth, screenHeight;
    private Paint paint;
    private Bitmap maskBitmap;
    private Bitmap screenshot;
    private int maskWidth, maskHeight;

    public ScreenshotMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);

        screenshot = ScreenshotHolder.getInstance().getScreenshot();
        if (screenshot == null) {
            InputStream in = getResources().openRawResource(
                    ResourceHelper.getDrawable(getContext(), "image_default_screenshot_circle"));
            screenshot = BitmapFactory.decodeStream(in);
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * These return the window size computed in the last draw; both are 0 before the first draw.
     */
    public final int getMaskWidth() {
        return maskWidth;
    }

    public final int getMaskHeight() {
        return maskHeight;
    }

    /**
     * After recycling, the field is set to null, so the next draw rebuilds the mask.
     */
    public final void recycleMask(){
        if(maskBitmap!=null){
            if(!maskBitmap.isRecycled()){
                maskBitmap.recycle();
                maskBitmap = null;
            }
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {


        maskWidth = (int) (screenWidth * 0.5);
        // Example: on a screen 1080 px wide, maskWidth is 540; a 720 x 1280 screenshot gives a
        // scale of 720 / 540 = 1.333 and a maskHeight of 960.
        maskHeight = (int) (screenshot.getHeight() / (screenshot.getWidth() / (float) maskWidth));
        paint.setColor(0x88000000);

        // Four rectangles cover the strips above, below, left and right of the centered window,
        // leaving the window itself to the mask bitmap.
        canvas.drawRect(0, 0, screenWidth, (screenHeight - maskHeight) / 2, paint);
        canvas.drawRect(0, (screenHeight + maskHeight) / 2, screenWidth, screenHeight, paint);
        canvas.drawRect(0, (screenHeight - maskHeight) / 2, (screenWidth - maskWidth) / 2, (screenHeight + maskHeight) / 2, paint);
        canvas.drawRect((screenWidth + maskWidth) / 2, (screenHeight - maskHeight) / 2, screenWidth, (screenHeight + maskHeight) / 2, paint);

        if(maskBitmap==null) {

            int width = screenshot.getWidth();
            int height = screenshot.getHeight();
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            Paint maskPaint = new Paint();
            maskPaint.setDither(true);
            maskPaint.setAntiAlias(true);
            maskPaint.setFilterBitmap(true);
            // Over an opaque black fill, XOR clears the pixels where the screenshot is opaque and
            // keeps black where it is transparent, so the screenshot's shape becomes a hole.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            maskCanvas.drawColor(0xFF000000);
            maskCanvas.drawBitmap(screenshot, 0, 0, maskPaint);
            maskBitmap = mask;
        }

        // The source rectangle is the whole bitmap and the destination is the centered window, so
        // the mask is scaled to maskWidth by maskHeight; the paint's alpha also applies to the
        // bitmap draw.
        canvas.drawBitmap(maskBitmap,
                new Rect(0, 0, screenshot.getWidth(), screenshot.getHeight()),
                new Rect((screenWidth - maskWidth) / 2, (screenHeight - maskHeight) / 2,
                        (screenWidth + maskWidth) / 2, (screenHeight + maskHeight) / 2), paint);

        super.onDraw(canvas);
    }
}
