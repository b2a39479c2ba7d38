/*
 * Draws a dot filled with the current color and a thin, translucent dark outline; the color picker
 * uses it as its thumb. Its size comes from the layout_width attribute read at construction, which
 * is treated as dp and converted to pixels at draw time.
 */
package com.fentalix.screensaver.view.content.userdefind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带描边的圆形颜色点
 */
public class CircleRingView extends View{

    private Paint paint;
    private Context context;
    /**
     * The default 0xFFFFFF has zero alpha, so the fill is invisible until setColor supplies an
     * opaque value.
     */
    private int color =0xFFFFFF;
    private int ringWidth;

    public CircleRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attrs is read directly here, so the view expects to be inflated from XML.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if("layout_height".equals(attrs.getAttributeName(i))){
                String hei = attrs.getAttributeValue(i);
                if(hei.startsWith("wrap")){

                }
                else if(hei.startsWith("fill")){

                }
                else if(hei.startsWith("match")){

                }
                else{

                }
            }
            else if("layout_width".equals(attrs.getAttributeName(i))){
                String width = attrs.getAttributeValue(i);
                if(width.startsWith("wrap")){
                    ringWidth = 20;
                }
                else if(width.startsWith("fill")){
                    ringWidth = 20;
                }
                else if(width.startsWith("match")){
                    ringWidth = 20;
                }
                else{
                    // A numeric width such as "30.0dip" is cut at the first dot and parsed, giving
                    // 30; the wrap, fill and match forms all use 20.
                    ringWidth = Integer.parseInt(width.split("\\.")[0]);
                }
            }
        }

        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }
    /**
     * This does not invalidate the view, so the new color appears at the next draw.
     */
    public final void setColor(int color){
        this.color = color;
    }
    private static int dpToPx(Context context,float dp){
        final float scale =context.getResources().getDisplayMetrics().density;
        return (int) ((dp*scale)+0.5F);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth()/2;
        // Example at density 2 with ringWidth 20: dpToPx(18) gives 36.5, truncated to 36, so the
        // fill radius is 18 px and the outline radius is 19 px.
        int ringW = dpToPx(context, ringWidth -2);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Half the width is used for both center coordinates, so the dot is placed as if the view
        // were square.
        canvas.drawCircle(cx, cx, ringW/2, paint);


        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xAA000000);
        paint.setStrokeWidth(1);
        canvas.drawCircle(cx, cx, ringW/2+1, paint);

        super.onDraw(canvas);
    }
}
