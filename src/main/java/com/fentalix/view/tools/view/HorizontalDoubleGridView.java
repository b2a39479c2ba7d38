/*
 * Lays out a GridView with a fixed number of rows as one wide strip inside a HorizontalScrollView,
 * so the items spread across columns and the user scrolls sideways. populate sizes the grid from
 * the item count, row count and item size, then sets the adapter; measureWidth repeats the same
 * width formula without touching the grid. Item clicks, scroll offsets and an explicit release
 * notice are passed to the single DoubleGridListener set through setListener.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;

/**
 * 横向的网格视图。
 * 
 */
public class HorizontalDoubleGridView extends HorizontalScrollView implements
        AdapterView.OnItemClickListener {

    /**
     * The grid lives inside a LinearLayout that initLayout creates, because a HorizontalScrollView
     * holds only one direct child.
     */
    private GridView gridView;
    private DoubleGridListener listener;

    /**
     * 构造方法。
     * 
     * @param ctx
     *            上下文环境
     */
    public HorizontalDoubleGridView(final Context ctx) {
        super(ctx);
        initLayout();
        this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
    }

    /**
     * 构造方法。
     * 
     * @param ctx
     *            上下文环境
     * @param attrs
     *            参数
     */
    public HorizontalDoubleGridView(final Context ctx, final AttributeSet attrs) {
        super(ctx, attrs);
        initLayout();
        setHorizontalFadingEdgeEnabled(false);
    }

    /**
     * 初始化布局。
     */
    private void initLayout() {
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        gridView = new GridView(getContext());
        // The 1 dp horizontal and 10 dp vertical spacing are the same gaps that measureWidth and
        // populate add between columns and rows, so changing the spacing means changing those
        // formulas too.
        gridView.setHorizontalSpacing(ConvertUtils.dipToPx(getContext(), 1f));
        gridView.setVerticalSpacing(ConvertUtils.dipToPx(getContext(), 10.0F));
        // A transparent selector removes the highlight shown on a pressed item.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);
        linearLayout.addView(gridView);

        addView(linearLayout);
    }

    /**
     * 计算网格的宽度。
     * 
     * @param adapter
     *            数组适配器
     * @param width
     *            宽度
     * @param rowNum
     *            行数
     * @return 返回网格的宽度
     */
    public final int measureWidth(final ArrayAdapter adapter, final int width,
            final int rowNum) {
        if (adapter != null) {
            if (adapter.getCount() != 0) {
                // The column count is the item count divided by rowNum, rounded up; each column
                // adds its width plus 1 dp, minus one gap after the last column. With 7 items, 2
                // rows, width 100 and 1 dp = 2 px, that is 4 columns and 4 * 102 - 2 = 406.
                return (((adapter.getCount() - 1) / rowNum) + 1)
                        * (width + ConvertUtils.dipToPx(getContext(), 1f))
                        - ConvertUtils.dipToPx(getContext(), 1f);
            }
        }
        // A null or empty adapter gives 1 rather than 0; rowNum must be non-zero whenever there
        // are items, because it divides the count.
        return 1;
    }

    /**
     * 通知监听器。
     */
    public final void notifyListener() {
        if (listener != null) {
            // Hands the grid to the listener, if one is set; HorizontalGridViewPoint.reset calls
            // this before it drops its listener.
            listener.onRelease(gridView);
        }
    }

    /**
     * 通过参数设定网格相关的数据。
     * 
     * @param adapter
     *            数组适配器
     * @param width
     *            网格宽度
     * @param height
     *            网格高度
     * @param rowNum
     *            行数
     */
    public final void populate(final ArrayAdapter adapter, final int width,
            final int height, final int rowNum) {
        // A null or empty adapter is ignored, so any earlier adapter and size stay in place.
        if (adapter != null) {
            if (adapter.getCount() != 0) {
                final int gridWidth = (((adapter.getCount() - 1) / rowNum) + 1)
                        * (width + ConvertUtils.dipToPx(getContext(), 1f))
                        - ConvertUtils.dipToPx(getContext(), 1f);

                // The height is rowNum item heights plus a 10 dp gap between each pair of rows;
                // two rows of 150 px at 2 px per dp give 300 + 20 = 320.
                final int gridHeight = rowNum * height
                        + (rowNum - 1)
                        * ConvertUtils.dipToPx(getContext(), 10.0f);
                
                // Both branches round count / rowNum up, so the grid has exactly as many columns
                // as its width was computed for. The grid fills row by row: 7 items in 2 rows give
                // 4 columns, items 0 to 3 form the top row, and the bottom row ends with one empty
                // cell.
                if (adapter.getCount() % rowNum == 0) {
                    gridView.setNumColumns(adapter.getCount() / rowNum);
                } else {
                    gridView.setNumColumns((adapter.getCount() / rowNum) + 1);
                }
                gridView.setLayoutParams(new LinearLayout.LayoutParams(
                        gridWidth, gridHeight));
                gridView.setAdapter(adapter);
                this.invalidate();
            }
        }
    }

    /**
     * 设定监听器。
     * 
     * @param listener
     *            网格监听器
     */
    public final void setListener(final DoubleGridListener listener) {
        this.listener = listener;
    }

    /**
     * @return 返回网格视图
     */
    public final GridView getGridView() {
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
            final int position, final long id) {
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl,
            final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new and old horizontal offsets are passed on.
            listener.onScrollChanged(l, oldl);
        }
    }
}
