/*
 * Horizontal color picker built from an inflated layout that holds a color bar image, a ring thumb
 * and a label. The constructor decodes the bar image once, then registers a one-shot layout
 * listener that samples its pixels and a touch listener that drags the thumb. Both helpers read
 * and write the package-visible fields here. setInitialColor must run before the first layout for
 * the thumb to be placed on that color.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;
import com.fentalix.tool.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * 颜色条选择View
 */
public class ColorChoiceView extends LinearLayout {
    /**
     * Holds one ARGB value per bitmap column, filled on the first layout; it stays null until
     * then.
     */
    int[] colors;
    int color = -111;
    CircleRingView thumb;
    ImageView colorBar;
    Bitmap colorBarBitmap;
    private TextView colorText;
    IntValueListener listener;
    /**
     * The color currently under the thumb: it starts as the initial color, and the touch listener
     * updates it while dragging.
     */
    int selectedColor;
    public ColorChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(getContext(), ResourceHelper
                .getLayout(getContext(), "layout_color_choice_tool"), null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        addView(view,lp);
        thumb = (CircleRingView) view.findViewById(ResourceHelper.getId(getContext(),
                "color_bar_thumb"));
        colorBar = (ImageView) findViewById(ResourceHelper.getId(getContext(),
                "color_bar_color"));
        colorText = (TextView) findViewById(ResourceHelper.getId(getContext(),
                "color_bar_text"));


        InputStream colorBarStream = getResources().openRawResource(
                ResourceHelper.getDrawable(getContext(), "image_color_bar"));
        colorBarBitmap = BitmapFactory.decodeStream(colorBarStream);
        try {
            colorBarStream.close();
        } catch (IOException e) {
        }
        // FIT_XY stretches the bitmap across the view, so each bitmap column maps proportionally
        // to a horizontal position on the bar.
        colorBar.setScaleType(ImageView.ScaleType.FIT_XY);
        colorBar.setImageBitmap(colorBarBitmap);


        getViewTreeObserver().addOnGlobalLayoutListener(new ColorChoiceLayoutListener(this));
        thumb.setOnTouchListener(new ColorThumbTouchListener(this));
    }
    public final void setInitialColor(int color,IntValueListener listener,String colorText){
        this.listener = listener;

        this.color = color;
        // Alpha is forced to opaque so the value can equal a bitmap pixel; for example, 0x123456
        // becomes 0xFF123456.
        this.color &= 0x00FFFFFF;
        this.color |= 0xFF000000;
        this.colorText.setText(colorText);

        this.selectedColor = this.color;

        Log.i("uuu", "mBeginColor:"+Integer.toHexString(this.color));
    }
}
