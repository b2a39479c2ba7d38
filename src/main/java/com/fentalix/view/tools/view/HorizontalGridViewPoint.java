/*
 * Stacks a two-row HorizontalDoubleGridView above a PointGridView of page dots, and decides in
 * setData whether the dots are needed. setData fills the grid, measures its full width and divides
 * that by the page width to get the dot count. When everything fits on one page the dot row is
 * taken out of the layout, and a later call with more items puts it back. Grid events go to a
 * DoubleGridEventHandler built around this view; reset first sends it the release notice and then
 * detaches it.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.view.tools.view.gridview.PointGridView;
import com.fentalix.view.tools.view.gridview.PointPageAdapter;

/**
 * 水平网格视图点。
 * 
 */
public class HorizontalGridViewPoint extends LinearLayout {
    PointGridView pointGrid;
    /**
     * Screen width minus 10 dp, computed once in the constructor; the context must be an Activity
     * for this lookup.
     */
    int screenWidth;
    GridPointListener listener;
    private HorizontalDoubleGridView doubleGrid;

    /**
     * 构造方法。
     * 
     * @param ctx
     *            上下文环境
     * @param attrs
     *            属性
     */
    public HorizontalGridViewPoint(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        doubleGrid = new HorizontalDoubleGridView(getContext());
        doubleGrid.setListener(new DoubleGridEventHandler(this));
        pointGrid = new PointGridView(getContext());
        addView(doubleGrid, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams gridPointLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        gridPointLayout.gravity = Gravity.CENTER;
        gridPointLayout.setMargins(0, ConvertUtils.dipToPx(
                        getContext(), 5.0f), 0, 0);

        // These params stay on the dot view even while it is removed, so setData can cast them
        // back to LinearLayout params and re-add the view with its centering and 5 dp top margin
        // unchanged.
        pointGrid.setLayoutParams(gridPointLayout);
        addView(pointGrid);
        screenWidth = 
                ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay().getWidth()
                - ConvertUtils.dipToPx(
                    getContext(), 10.0f);
    }

    /**
     * @return 返回网格视图
     */
    public final GridView getGridView() {
        return doubleGrid.getGridView();
    }

    /**
     * 设置数据。
     * 
     * @param adapter
     *            数组适配器
     * @param itemWidth
     *            项目宽度
     * @param itemHeight
     *            项目高度
     * @param itemSpace
     *            项目间距
     * @param unselectedPointRes
     *            未选中的点图片
     * @param selectedPointRes
     *            选中的点图片
     * @param pageWidth
     *            每页宽度
     */
    public final void setData(final ArrayAdapter adapter, final int itemWidth,
            final int itemHeight, final int itemSpace, final int unselectedPointRes,
            final int selectedPointRes, final int pageWidth) {
        // The grid always gets 2 rows here; a total width no larger than one page removes the
        // dots.
        doubleGrid.populate(adapter, itemWidth, itemHeight, 2);
        int width = doubleGrid.measureWidth(adapter, itemWidth, 2);
        if (width <= pageWidth) {
            removeView(pointGrid);
        } else {
            // The page count is the width divided by pageWidth, rounded up: 406 px split into
            // pages of 200 px gives (406 + 199) / 200 = 3 dots. pageWidth must be positive.
            int pageCount = (width + pageWidth - 1) / pageWidth;
            PointPageAdapter pointAdapter = new PointPageAdapter(getContext(),
                    pageCount, unselectedPointRes, selectedPointRes);
            pointAdapter.setSelectedPosition(0);
            pointGrid.setPointAdapter(pointAdapter);
            LinearLayout.LayoutParams gridP = (LinearLayout.LayoutParams) pointGrid
                    .getLayoutParams();
            // Each dot takes 15 dp of width, and the dot row is 10 dp high.
            gridP.width = pageCount * ConvertUtils.dipToPx(getContext(), 15.0f);
            gridP.height = ConvertUtils.dipToPx(getContext(), 10.0f);
            pointGrid.setLayoutParams(gridP);
            // The dot row is re-added only if an earlier call removed it, so it never gets added
            // twice.
            if (pointGrid.getParent() == null) {
                addView(pointGrid);
            }
        }
    }

    /**
     * 设置监听器。
     * 
     * @param listener
     *            网格监听器
     */
    public final void setListener(final GridPointListener listener) {
        this.listener = listener;
    }

    /**
     * 重置。
     */
    public final void reset() {
        // The release notice must go out before the listener is cleared, because notifyListener
        // does nothing once the grid has no listener.
        doubleGrid.notifyListener();
        if (doubleGrid != null) {
            doubleGrid.setListener(null);
        }
    }

}
