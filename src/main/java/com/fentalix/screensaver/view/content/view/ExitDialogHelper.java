/*
 * Shows the exit dialog and routes its buttons. The constructor makes one dialog, held in the
 * package-visible dialog field, and each showExitDialog call rebuilds that dialog's content from a
 * title, an optional caller view and two buttons. The exit button hands off to
 * ExitConfirmListener, which either calls the subclass's exitApp or opens a further prompt chain;
 * the other button cancels the dialog. On cancel, ClearViewsOnCancelListener empties the body,
 * detaching the caller's view before the next show.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceHelper;

public abstract class ExitDialogHelper
{
	/**
	 * Shared with the listeners, which cancel it through this field.
	 */
	Dialog dialog;

	/**
	 * Text sizes passed to setTextSize, used here and by the follow-up prompts the listeners
	 * build.
	 */
	int titleTextSize = 18, buttonTextSize = 18, messageTextSize = 16;
	
	public ExitDialogHelper(final Context context)
	{
		this.dialog = new Dialog(context);
		
		// The no-title feature is requested once here, before any setContentView in
		// showExitDialog.
		final Window win = dialog.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawable(new ColorDrawable());
	}
	
	/**
	 * Called by the listeners once the user confirms leaving; each subclass decides how to exit.
	 */
	public abstract void exitApp();
	
	public final void showExitDialog(final Context context, final View view, final String url)
	{
		final int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
		final int titleColor = context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_4"));
		final int titleBG = ResourceHelper.getDrawableId(context, "dialog_title_bg");
		final int buyTextColor = context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_4"));
		final int buyBtnBg = ResourceHelper.getDrawableId(context, "button_1_bg");
		final int cancelTextColor =  context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_2"));
		final int cancelButtonColor = ResourceHelper.getDrawableId(context, "button_5_bg");
		
		final LinearLayout parent = new LinearLayout(context);
		parent.setOrientation(LinearLayout.VERTICAL);
		// Precondition: a context that is not an Activity throws ClassCastException here. Example:
		// a 720-pixel display gives 720*9/10 = 648 pixels.
		final int dialogWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth()*9/10;
		LayoutParams layoutFill = new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
		layoutFill.gravity = Gravity.CENTER;
		parent.setLayoutParams(layoutFill);
		
		final LinearLayout titleContainer = new LinearLayout(context);
		LayoutParams layoutWrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleContainer.setBackgroundResource(titleBG);
		
		final TextView title = new TextView(context, null);
		title.setTextSize(this.titleTextSize);
		title.setTextColor(titleColor);
		title.setText("\u786e\u5b9a\u9000\u51fa\u9501\u5c4f\u5417\uff1f");
		title.setHeight(ConvertUtils.dipToPx(context, 50.0F));
		title.setGravity(Gravity.CENTER);
		titleContainer.addView(title, layoutWrap);
		
		final LinearLayout buttonContainer = new LinearLayout(context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setPadding(ConvertUtils.dipToPx(context, 20.0F), ConvertUtils.dipToPx(context, 18.0F), ConvertUtils.dipToPx(context, 20.0F), ConvertUtils.dipToPx(context, 18.0F));
		final Button buyBtn = new Button(context, null);
		buyBtn.setTextSize(this.buttonTextSize);
		buyBtn.setTextColor(buyTextColor);
		buyBtn.setBackgroundResource(buyBtnBg);
		buyBtn.setHeight(ConvertUtils.dipToPx(context, 40.0F));
		LayoutParams layoutBuy = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 40.0F));
		layoutBuy.weight = 1;
		layoutBuy.rightMargin = ConvertUtils.dipToPx(context, 10.0F);
				
		buyBtn.setText("\u9000\u51fa");
		// A null url short-circuits the check, so the engine is not queried and no trial prompt
		// follows.
		final boolean offerTrial = url != null && DaEngine.getInstance(context).isMode1();
		buyBtn.setOnClickListener(new ExitConfirmListener(this, offerTrial, context, url));

		final Button cancelBtn = new Button(context, null);
		cancelBtn.setTextSize(this.buttonTextSize);
		cancelBtn.setTextColor(cancelTextColor);
		cancelBtn.setBackgroundResource(cancelButtonColor);
		cancelBtn.setText("\u518d\u73a9\u4e00\u4f1a");
		
		LayoutParams layoutCancel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 40.0F));
		layoutCancel.weight = 1;
		layoutCancel.leftMargin = ConvertUtils.dipToPx(context, 10.0F);
		cancelBtn.setHeight(ConvertUtils.dipToPx(context, 40.0F));
		// DismissListener calls cancel, so the cancel listener set below also runs for this
		// button.
		cancelBtn.setOnClickListener(new DismissListener(this));
	
		buttonContainer.addView(buyBtn, layoutBuy);
		buttonContainer.addView(cancelBtn, layoutCancel);
		// The fixed 80dp row height holds the 40dp buttons with 18dp padding above and below.
		buttonContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 80.0F)));
		
		parent.addView(titleContainer);
		final LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(layoutFill);
		container.setBackgroundResource(messageBg);
		
		if(view != null)
		{
    	    //去掉默认背景
    		view.setBackgroundDrawable(new ColorDrawable());
				   
    		// Detaching first avoids the exception Android throws when a view already has a
    		// parent, e.g. when the same view is passed to a second call.
    		if (view.getParent() != null) {
    		    ((ViewGroup) view.getParent()).removeView(view);
    		} 			
    		
    		// For the 648-pixel example, the minimum height is 648/7 = 92 pixels.
    		view.setMinimumHeight(dialogWidth/7);
    		
    		LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		layout.gravity = Gravity.CENTER;
    		container.addView(view, layout);
	   }
	   
	   container.addView(buttonContainer);
	   LayoutParams layout = new LinearLayout.LayoutParams(dialogWidth, LayoutParams.WRAP_CONTENT);
	   layout.gravity = Gravity.CENTER;
	   
	   parent.addView(container, layout);

	   // Setting the content view on each call replaces the layout from the previous call.
	   this.dialog.setContentView(parent, layoutFill);
	   // Clearing container on cancel releases the caller's view and the buttons; each call's new
	   // listener replaces the old one.
	   this.dialog.setOnCancelListener(new ClearViewsOnCancelListener(this, container));
	   this.dialog.show();
	}
}
