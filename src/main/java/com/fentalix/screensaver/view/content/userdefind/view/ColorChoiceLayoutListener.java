/*
 * One-shot layout listener for the color picker. On the first global layout it samples the middle
 * pixel row of the color bar bitmap into the picker's colors array. It then moves the thumb to the
 * first column whose pixel equals the starting color. Later layout passes do nothing because the
 * flag has been cleared.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 首次布局后读取颜色条像素, 并把选择点移到初始颜色处
 */
final class ColorChoiceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private boolean firstLayout;
    private ColorChoiceView view;

    ColorChoiceLayoutListener(ColorChoiceView view) {
        this.view = view;
        firstLayout = true;
    }

    @Override
    public final void onGlobalLayout() {
        if (firstLayout) {
            firstLayout = false;
            int width = view.colorBarBitmap.getWidth();
            int height = view.colorBarBitmap.getHeight();
            view.colors = new int[width];
            view.colorBarBitmap.getPixels(view.colors, 0, width, 0, height / 2, width, 1);

            // -111 means no initial color was set, so the first sampled pixel becomes the starting
            // color.
            if (view.color == -111) {
                view.color = view.colors[0];
            }

            // Only an exact ARGB match moves the thumb; if no pixel matches, the thumb keeps its
            // position from the layout.
            for (int i = 0; i < view.colors.length; i++) {
                if (view.colors[i] == view.color) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.thumb.getLayoutParams();
                    // Example: index 250 of 500 colors on a 600 px bar with a 40 px thumb gives
                    // 0.5 * 560 = 280 px of margin.
                    lp.leftMargin = (int) ((float) i / view.colors.length * (view.colorBar.getWidth() - view.thumb.getWidth()));

                    view.thumb.setLayoutParams(lp);
                    view.thumb.setColor(view.color);
                    break;
                }
            }
        }
    }
}
