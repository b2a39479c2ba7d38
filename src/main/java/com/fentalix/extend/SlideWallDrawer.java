/*
 * A SlidingDrawer whose handle can sit at a horizontal pixel offset given through setOffset.
 * onLayout keeps the base layout, then re-places the handle at that offset: at the top padding
 * when open, or at the bottom when closed. The content is put at the left edge just below the
 * handle.
 */
package com.fentalix.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * 把手可水平偏移的抽屉视图
 */
public class SlideWallDrawer extends SlidingDrawer {
    
    //控制面板偏移
    private int offset = 0; //px
    
    public SlideWallDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 获取偏移量
     * 
     * @return 偏移量
     */
    private int getOffset() {
        return offset;
    }
    
    /**
     * 设置偏移量
     * 
     * @param offset 偏移量
     */
    public final void setOffset(int offset){ 
        this.offset = offset;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Turns the bottom edge into the drawer's own height. For example, t=100 and b=900 give
        // 800, so a closed handle 60 px tall with no bottom padding lands at top 740.
        b = b - t;
        
        final View handle = getHandle();
        final int hWidth = handle.getMeasuredWidth();
        final int hHeight = handle.getMeasuredHeight();
        
        final View content = getContent();
        
        int childLeft = 0;
        int childTop = 0;
        
        // left point.
        childLeft = getOffset();
        
        if (isOpened()) {
            childTop = getPaddingTop();
        } else {
            childTop = b - hHeight + getPaddingBottom();
        }
        
        // 控制面板中的视图
        content.layout(0, getPaddingTop() + hHeight, content.getMeasuredWidth(), 
                    getPaddingTop() + hHeight + content.getMeasuredHeight());
        // Handle拖动区域
        handle.layout(childLeft, childTop, childLeft + hWidth, childTop + hHeight);       
    }
}
