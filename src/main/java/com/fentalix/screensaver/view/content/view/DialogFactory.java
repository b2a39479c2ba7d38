/*
 * Builds a plain titled dialog: a vertical panel 90% of the screen wide, the caller's title view
 * in a fixed-height header, and an optional content view in a padded body below it. The dialog is
 * returned unshown and non-cancelable, so the caller must show it and close it in code.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

/**
 * 对话框设计工厂类
 */

public final class DialogFactory {
	
	public static Dialog createDialog(Context context,View title,View content){
		final int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
		final int titleBG = ResourceHelper.getDrawableId(context, "dialog_title_bg");
		final Dialog dialog = new Dialog(context);
		// With cancelable false, neither the back key nor a touch outside closes the dialog.
		dialog.setCancelable(false);
        final Window win = dialog.getWindow();
        // Window features must be requested before setContentView at the end, or the window
        // throws.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // An empty ColorDrawable makes the window background transparent, so only the title and
        // body backgrounds show.
        win.setBackgroundDrawable(new ColorDrawable());
        
		final LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.VERTICAL);
		
		// Multiplying before dividing keeps integer precision; a 1080-pixel screen gives 1080*9/10
		// = 972 pixels.
		final int dialogWidth = ConvertUtils.getScreenWidth(context)*9/10;
		LayoutParams layoutFill = new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
		layoutFill.gravity = Gravity.CENTER;
		
		parent.setLayoutParams(layoutFill);
		
		//添加标题
		final LinearLayout titleContainer = new LinearLayout(context);
		// The title fills the header width at a fixed 50dp height.
		LayoutParams layoutWrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 50.0F));
		titleContainer.setBackgroundResource(titleBG);
		titleContainer.setGravity(Gravity.CENTER);
		titleContainer.addView(title, layoutWrap);
		parent.addView(titleContainer);
		
		// 是否往内容视图添加
		if (content != null) {
			final LinearLayout container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setLayoutParams(layoutFill);
			container.setBackgroundResource(messageBg);

			// 去掉默认背景
			content.setBackgroundDrawable(new ColorDrawable());

			container.setPadding(10, 10, 10, 10);
			
			// A view can have only one parent, so detaching it first lets a reused view be added
			// without an IllegalStateException.
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}

			// The minimum height is a seventh of the dialog width, e.g. 972/7 = 138 pixels.
			content.setMinimumHeight(dialogWidth / 7);

			LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.gravity = Gravity.CENTER;
			container.addView(content, layout);

			// 添加到根面板
			parent.addView(container);
		}
		dialog.setContentView(parent);
		return dialog;
	}
}
