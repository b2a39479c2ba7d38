/*
 * Dialog whose content is inflated from a layout resource, with the views under confirmId and
 * cancelId wired to the abstract onConfirm and onCancel. It is built once in the constructor at
 * nine tenths of the screen width. showDialog and dismissDialog both do nothing while the Activity
 * is finishing, so the context must be an Activity. Clicks only call the abstract methods, so
 * subclasses must close the dialog themselves.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 使用布局资源的对话框。
 * 
 */
public abstract class LayoutDialog {
    private Context context;
    private Dialog dialog;

    /**
     * 构造方法。
     * 
     * @param ctx
     *            上下文环境
     * @param parentId
     *            布局资源ID
     * @param confirmId
     *            确定按钮ID
     * @param cancelId
     *            取消按钮ID
     */
    public LayoutDialog(Context ctx, int parentId, int confirmId, int cancelId) {
        dialog = new Dialog(ctx);
        this.context = ctx;
        // 无标题
        final Window window = dialog.getWindow();
        // This call must come before setContentView, because a window feature cannot be requested
        // after content has been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable());
        // 获得当前屏幕的大小
        final int screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        // 宽度为屏幕的9/10
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 9 / 10,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 使用布局资源ID生成View对象
        final View view = LayoutInflater.from(context).inflate(parentId, null);

        // 设置确定按钮监听器
        view.findViewById(confirmId).setOnClickListener(
                new LayoutConfirmListener(this));
        // 设置取消按钮监听器
        view.findViewById(cancelId).setOnClickListener(
                new LayoutCancelListener(this));

        // The view was inflated without a parent, so its root XML layout parameters are dropped
        // and these 9/10-width params take their place; both button ids must be present in the
        // layout for the listener setup above.
        dialog.setContentView(view, params);
    }

    /**
     * 确认事件方法。
     */
    public abstract void onConfirm();

    /**
     * 取消事件方法。
     */
    public abstract void onCancel();

    /**
     * 显示Dialog。
     */
    public final void showDialog() {
        // Showing is skipped for a finishing Activity, and the dialog is not shown again while it
        // is already visible.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 关闭Dialog。
     */
    public final void dismissDialog() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
