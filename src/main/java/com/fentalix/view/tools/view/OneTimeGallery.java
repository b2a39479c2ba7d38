/*
 * Gallery that moves by one item per fling. onFling turns a swipe into a single left or right key
 * step. onTouchEvent records where the touch started, marks a move once the finger travels more
 * than 10 pixels and, on release, starts a ResetScrollTask; every event still goes on to the
 * normal Gallery handling.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 每次滑动只移动一项的画廊。
 * 
 */
public class OneTimeGallery extends Gallery {

    /**
     * 画廊位置。
     */
    private int position;
    /**
     * Created in the constructor around this gallery; IdleRunnable sends message 0 to it once the
     * selected view has stopped moving.
     */
    Handler handler;
    GalleryTouchListener touchListener;
    /**
     * 是否已经移动。
     */
    private boolean moved = false;
    /**
     * 按下时的X坐标。
     */
    private int downX;
    int touchSlop;

    /**
     * 构造方法。
     * 
     * @param context
     *            上下文环境
     * @param attrs
     *            属性集合
     */
    public OneTimeGallery(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        handler = new GalleryHandler(this);

        // With fling callbacks off, the selection listener hears only the item the gallery finally
        // stops on, not each item passed during a scroll.
        setCallbackDuringFling(false);
        this.setOnItemSelectedListener(new GallerySelectionListener(this));
    }

    /**
     * @return 返回位置
     */
    public final int getPosition() {
        return position;
    }

    /**
     * 设定位置。
     * 
     * @param position
     *            画廊显示位置
     */
    public final void setPosition(final int position) {
        this.position = position;
    }

    /**
     * 设定点击监听器。
     * 
     * @param touchListener
     *            画廊触摸监听器
     */
    public final void setTouchListener(final GalleryTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        // 判断手势滑动的方向，左滑或是右滑
        boolean left = e2.getX() > e1.getX();
        // Sending the swipe through the D-pad key path moves the selection by exactly one item,
        // whatever the fling velocity.
        if (left) {
            // 如果是右滑，则滚轴向左滚动，即选择左边的条目
            return onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            // 如果是左滑，则滚轴向右滚动，即选择右边的条目
            return onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        int action = ev.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            downX = (int) ev.getX();
            if (touchListener != null) {
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int curX = (int) ev.getX();
            if (Math.abs(curX - downX) > 10) {
                moved = true;
            }
        }

        if (action == MotionEvent.ACTION_UP) {
            if (touchListener != null) {
            }

            // A new task starts on every release, whether or not the finger moved.
            new ResetScrollTask(this).start();
        }

        return super.onTouchEvent(ev);
    }
}
