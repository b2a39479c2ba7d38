/*
 * Turns touches on the picture into its matrix and keeps the gesture's state on the screenshot
 * activity. A first finger snapshots the image matrix and starts a drag, and a second finger at
 * least 10 px away starts a zoom about the midpoint. Each move rebuilds touchMatrix from the
 * baseMatrix snapshot, and the result is applied to the view after every event.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture under the mask with one finger and zooms it with two.
 */
final class ImageTouchListener implements View.OnTouchListener {

    private final ScreenshotActivity activity;

    ImageTouchListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    /**
     * Distance between the first two pointers: for example, (0,0) and (30,40) give 50.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView image = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.baseMatrix.set(image.getImageMatrix());
                activity.touchMatrix.set(activity.baseMatrix);
                activity.startPoint.set(event.getX(), event.getY());
                activity.dragMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Fingers under 10 px apart leave the mode unchanged, so the zoom divisor is never
                // that small.
                activity.scale = spacing(event);
                if (activity.scale > 10f) {
                    activity.baseMatrix.set(activity.touchMatrix);
                    activity.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    activity.dragMode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.dragMode == 1) {
                    // Each move starts again from the snapshot, so the offset counts from the
                    // first touch instead of adding up over moves.
                    activity.touchMatrix.set(activity.baseMatrix);
                    activity.touchMatrix.postTranslate(event.getX() - activity.startPoint.x,
                            event.getY() - activity.startPoint.y);
                    activity.isMoved = true;
                } else if (activity.dragMode == 2 && spacing(event) > 10f) {
                    // Ratio to the starting spacing: 100 px growing to 150 px zooms by 1.5.
                    float zoom = spacing(event) / activity.scale;
                    activity.touchMatrix.set(activity.baseMatrix);
                    activity.touchMatrix.postScale(zoom, zoom, activity.midPoint.x, activity.midPoint.y);
                    activity.isZoomed = true;
                }
                break;
            default:
                // Lifting any finger ends the gesture, and moves are ignored until a new first
                // touch.
                activity.dragMode = 0;
                break;
        }
        image.setImageMatrix(activity.touchMatrix);
        return true;
    }
}
