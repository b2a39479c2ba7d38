/*
 * GridView that measures itself tall enough to show every row at once, so it can sit inside
 * another scrolling container and show all its items.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView完全显示的视图。
 * 
 */
public class GridViewFullHeight extends GridView {

    /**
     * 构造方法。
     * 
     * @param context
     *            上下文环境
     */
    public GridViewFullHeight(final Context context) {
        super(context);
    }

    /**
     * 构造方法。
     * 
     * @param context
     *            上下文环境
     * @param att
     *            参数
     */
    public GridViewFullHeight(final Context context, final AttributeSet att) {
        super(context, att);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30-bit size field of a
        // MeasureSpec; with AT_MOST, the grid takes the full height of all its rows instead of a
        // limited height.
        final int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
