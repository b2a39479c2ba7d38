/*
 * Dismisses the trial prompt and shows a third prompt with the same panel layout: a title, a
 * message and two equal buttons. One button goes to ContinueListener, which closes this prompt and
 * calls the owner's exitApp. The other goes to OpenUrlListener, which closes it and opens the
 * stored url. Inside onClick a local dialog variable shadows the field, so the buttons' listeners
 * receive the new prompt while the field holds the one being dismissed.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

final class GreenVersionListener implements View.OnClickListener {
	private ExitDialogHelper owner;
	/**
	 * The prompt that holds the clicked button, dismissed first in onClick.
	 */
	private final Dialog dialog;
	private final Context context;
	private final String url;

	GreenVersionListener(ExitDialogHelper owner, Dialog dialog,
			Context context, String url) {
		this.owner = owner;
		this.dialog = dialog;
		this.context = context;
		this.url = url;
	}

	public final void onClick(View arg0) {
		// Unlike cancel, dismiss does not fire a cancel listener, and this prompt has none.
		this.dialog.dismiss();
		int messageBg = ResourceHelper.getDrawableId(this.context, "dialog_message_bg");
		int titleColor = this.context.getResources().getColor(
				ResourceHelper.getColorId(this.context, "dialog_title_color"));
		int titleBg = ResourceHelper.getDrawableId(this.context, "dialog_title_bg");
		int btnColor = this.context.getResources().getColor(
				ResourceHelper.getColorId(this.context, "color_text_1"));
		int btnBg = ResourceHelper.getDrawableId(this.context, "button_1_bg");
		int msgColor = this.context.getResources().getColor(
				ResourceHelper.getColorId(this.context, "dialog_message_color"));
		// This local shadows the field from here on, so every later use of dialog means the new
		// prompt.
		Dialog dialog = new Dialog(this.context);
		Window win = dialog.getWindow();
		// 1 is Window.FEATURE_NO_TITLE, requested before setContentView below.
		win.requestFeature(1);
		win.setBackgroundDrawable(new ColorDrawable());

		LinearLayout parent = new LinearLayout(this.context);

		parent.setOrientation(LinearLayout.VERTICAL);

		// E.g. a 1080-pixel screen gives a 972-pixel-wide prompt.
		int dialogWidth = ConvertUtils.getScreenWidth(this.context) * 9 / 10;
		LinearLayout.LayoutParams layoutFill = new LinearLayout.LayoutParams(
				dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutFill.gravity = Gravity.CENTER;
		parent.setLayoutParams(layoutFill);

		LinearLayout titleContainer = new LinearLayout(this.context);
		LinearLayout.LayoutParams layoutWrap = new LinearLayout.LayoutParams(-1,
				-2);
		titleContainer.setBackgroundResource(titleBg);

		TextView title = new TextView(this.context, null);
		title.setTextSize(this.owner.titleTextSize);
		title.setTextColor(titleColor);

		title.setText("\u7eff\u8272\u7248\u672c\uff1f");
		title.setHeight(ConvertUtils.dipToPx(this.context, 50.0F));
		title.setPadding(0, 0, 0, 10);
		title.setGravity(Gravity.CENTER);

		titleContainer.addView(title, layoutWrap);

		String msg = "\u4e0b\u8f7d\u514d\u8d39\u65e0\u5e7f\u544a\u7248\uff1f";
		TextView content = new TextView(this.context);
		content.setText(msg);

		content.setTextColor(msgColor);
		content.setTextSize(this.owner.messageTextSize);
		content.setGravity(Gravity.CENTER_VERTICAL);
		content.setPadding(10, 5, 10, 5);

		LinearLayout buttonContainer = new LinearLayout(this.context);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
		buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

		buttonContainer
				.setPadding(ConvertUtils.dipToPx(
						this.context, 20.0F), ConvertUtils
						.dipToPx(this.context, 18.0F),
						ConvertUtils.dipToPx(this.context,
								20.0F), ConvertUtils.dipToPx(
								this.context, 18.0F));

		Button confirmBtn = new Button(this.context, null);
		confirmBtn.setTextSize(this.owner.buttonTextSize);
		confirmBtn.setTextColor(btnColor);
		confirmBtn.setBackgroundResource(btnBg);
		confirmBtn.setText("\u5426");

		// confirmBtn ends in exiting the app.
		confirmBtn.setOnClickListener(new ContinueListener(this.owner,
				dialog));

		Button cancelBtn = new Button(this.context, null);
		cancelBtn.setTextSize(this.owner.buttonTextSize);
		cancelBtn.setTextColor(btnColor);
		cancelBtn.setBackgroundResource(btnBg);
		cancelBtn.setText("\u662f");

		// cancelBtn opens the url, which is non-null on the path from showExitDialog because
		// offerTrial required it.
		cancelBtn.setOnClickListener(new OpenUrlListener(this.owner,
				dialog, this.url, this.context));

		LinearLayout.LayoutParams layoutConfirm = new LinearLayout.LayoutParams(
				-1, ConvertUtils.dipToPx(this.context, 40.0F));
		// Equal weights split the row evenly, and both buttons take a 10dp right margin.
		layoutConfirm.weight = 1.0F;
		layoutConfirm.rightMargin = ConvertUtils.dipToPx(this.context,
				10.0F);
		confirmBtn.setHeight(ConvertUtils.dipToPx(this.context,
				40.0F));

		LinearLayout.LayoutParams layoutCancel = new LinearLayout.LayoutParams(
				-1, ConvertUtils.dipToPx(this.context, 40.0F));
		layoutCancel.weight = 1.0F;
		layoutCancel.rightMargin = ConvertUtils.dipToPx(this.context,
				10.0F);
		cancelBtn.setHeight(ConvertUtils.dipToPx(this.context,
				40.0F));

		// cancelBtn is added first, so it is the left button.
		buttonContainer.addView(cancelBtn, layoutCancel);

		buttonContainer.addView(confirmBtn, layoutConfirm);

		parent.addView(titleContainer);
		LinearLayout container = new LinearLayout(this.context);
		container.setOrientation(1);
		container.setLayoutParams(layoutFill);
		container.setBackgroundResource(messageBg);
		container.addView(content);
		container.addView(buttonContainer);
		container.setPadding(10, 10, 10, 10);

		parent.addView(container);
		// The new prompt stays cancelable, so the back key closes it without exiting or opening
		// anything.
		dialog.setContentView(parent, layoutFill);
		dialog.show();
	}
}
