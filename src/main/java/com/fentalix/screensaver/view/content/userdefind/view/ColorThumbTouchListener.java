/*
 * Drag handler for the picker thumb. A down event records the pointer's raw x, the thumb's left
 * margin and the largest margin allowed. Each move shifts the margin by the pointer delta and
 * clamps it to the bar. It then maps the margin to an index in the sampled colors and reports that
 * color to the listener and to the thumb.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.android.common.logging.Log;

/**
 * 选择点 监听
 */
final class ColorThumbTouchListener implements View.OnTouchListener {

    private float downX;
    private float startMargin;
    private int maxMargin;
    private int thumbWidth;
    private ColorChoiceView colorChoiceView;

    ColorThumbTouchListener(ColorChoiceView view) {
        this.colorChoiceView = view;
        downX = 0;
        startMargin = 0;
        maxMargin = 0;
        thumbWidth = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) colorChoiceView.thumb.getLayoutParams();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            startMargin = lp.leftMargin;
            thumbWidth = colorChoiceView.thumb.getWidth();
            // The thumb can travel only as far as its right edge meeting the bar's right edge.
            maxMargin = colorChoiceView.colorBar.getWidth() - thumbWidth;
            Log.i("music", "  " + downX);
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (event.getRawX() - downX);
            lp.leftMargin = (int) (startMargin + dx);
            lp.leftMargin = lp.leftMargin < 0 ? 0 : lp.leftMargin;
            lp.leftMargin = lp.leftMargin > maxMargin ? maxMargin : lp.leftMargin;

            colorChoiceView.thumb.setLayoutParams(lp);
            // Example: margin 150 of a maximum of 300, with 501 colors, gives index 0.5 * 500 =
            // 250; the two ends map to the first and last colors.
            colorChoiceView.selectedColor = colorChoiceView.colors[(int) ((float) lp.leftMargin / maxMargin * (colorChoiceView.colors.length - 1))];

            if (colorChoiceView.listener != null) {
                colorChoiceView.listener.onValueChanged(colorChoiceView.selectedColor);
            }
            colorChoiceView.thumb.setColor(colorChoiceView.selectedColor);
        }
        // Returning true consumes the gesture, so later move events keep arriving here.
        return true;
    }
}
