/*
 * Handles the exit button of the exit dialog by canceling the shared dialog, then either calling
 * the owner's exitApp at once or, when offerTrial is set, building and showing a second prompt.
 * One button of that prompt goes on to GreenVersionListener, which prompts again. The other goes
 * to ExitStatListener, which closes the prompt and sets a use mode without exiting. The prompt
 * reuses the owner's text sizes and the same panel layout as the exit dialog.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

final class ExitConfirmListener implements View.OnClickListener {
	private ExitDialogHelper owner;
	/**
	 * Set by showExitDialog only when a url is present and the engine reports isMode1.
	 */
	private final boolean offerTrial;
	private final Context context;
	private final String url;

	ExitConfirmListener(ExitDialogHelper owner, boolean offerTrial,
			Context context, String url) {
		this.owner = owner;
		this.offerTrial = offerTrial;
		this.context = context;
		this.url = url;
	}

	public final void onClick(View arg0) {
		// Calling cancel rather than dismiss fires the shared dialog's cancel listener, which
		// clears its body views before anything else opens.
		this.owner.dialog.cancel();

		if (!this.offerTrial) {
			this.owner.exitApp();
		} else {
			int messageBg = ResourceHelper.getDrawableId(this.context, "dialog_message_bg");
			int titleColor = this.context.getResources().getColor(
					ResourceHelper.getColorId(this.context, "dialog_title_color"));
			int titleBg = ResourceHelper.getDrawableId(this.context, "dialog_title_bg");
			int messageColor = this.context.getResources().getColor(
					ResourceHelper.getColorId(this.context, "dialog_message_color"));
			int btnTextColor = this.context.getResources().getColor(
					ResourceHelper.getColorId(this.context, "color_text_1"));
			int btnBg = ResourceHelper.getDrawableId(this.context, "button_1_bg");
			Dialog dialog = new Dialog(this.context);
			Window win = dialog.getWindow();
			// 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView below.
			win.requestFeature(1);
			win.setBackgroundDrawable(new ColorDrawable());

			LinearLayout parent = new LinearLayout(this.context);

			parent.setOrientation(LinearLayout.VERTICAL);

			int dialogWidth = ConvertUtils.getScreenWidth(this.context) * 9 / 10;
			LinearLayout.LayoutParams layoutFill = new LinearLayout.LayoutParams(
					dialogWidth, -2);
			// 17 is Gravity.CENTER.
			layoutFill.gravity = 17;
			parent.setLayoutParams(layoutFill);

			LinearLayout titleContainer = new LinearLayout(this.context);
			LinearLayout.LayoutParams layoutWrap = new LinearLayout.LayoutParams(
					-1, -2);

			titleContainer.setBackgroundResource(titleBg);

			TextView title = new TextView(this.context, null);
			title.setTextSize(this.owner.titleTextSize);
			title.setTextColor(titleColor);
			title.setHeight(ConvertUtils
					.dipToPx(this.context, 50.0F));
			title.setText("\u514d\u8d39\u8bd5\u7528\uff1f");
			title.setPadding(0, 0, 0, 10);
			title.setGravity(17);

			titleContainer.addView(title, layoutWrap);

			String msg = "\u4e0d\u60f3\u4ed8\u79ef\u5206\uff0c\u8981\u4e0d\u8981\u5148\u514d\u8d39\u8bd5\u7528\u4e00\u4e0b\uff1f";
			TextView content = new TextView(this.context);

			content.setText(msg);
			content.setTextColor(messageColor);
			content.setTextSize(this.owner.messageTextSize);
			// 16 is Gravity.CENTER_VERTICAL.
			content.setGravity(16);
			content.setPadding(10, 5, 10, 5);

			LinearLayout buttonContainer = new LinearLayout(this.context);
			// 0 is horizontal, so the two buttons sit side by side.
			buttonContainer.setOrientation(0);
			buttonContainer
					.setPadding(ConvertUtils.dipToPx(
							this.context, 20.0F), ConvertUtils
							.dipToPx(this.context, 18.0F),
							ConvertUtils.dipToPx(this.context,
									20.0F),
							ConvertUtils.dipToPx(this.context,
									18.0F));

			Button confirmBtn = new Button(this.context, null);
			confirmBtn.setTextSize(this.owner.buttonTextSize);
			confirmBtn.setTextColor(btnTextColor);
			confirmBtn.setBackgroundResource(btnBg);
			confirmBtn.setText("\u5426");

			// confirmBtn leads on to the third prompt and carries the url with it.
			confirmBtn.setOnClickListener(new GreenVersionListener(
					this.owner, dialog, this.context, this.url));

			Button cancelBtn = new Button(this.context, null);
			cancelBtn.setTextSize(this.owner.buttonTextSize);
			cancelBtn.setTextColor(btnTextColor);
			cancelBtn.setBackgroundResource(btnBg);
			cancelBtn.setText("\u662f");

			// cancelBtn ends the flow here without exiting the app.
			cancelBtn.setOnClickListener(new ExitStatListener(
					this.owner, dialog, this.context));

			buttonContainer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			buttonContainer
					.setPadding(ConvertUtils.dipToPx(
							this.context, 20.0F), ConvertUtils
							.dipToPx(this.context, 18.0F),
							ConvertUtils.dipToPx(this.context,
									20.0F),
							ConvertUtils.dipToPx(this.context,
									18.0F));

			LinearLayout.LayoutParams layoutConfirm = new LinearLayout.LayoutParams(
					-1, ConvertUtils.dipToPx(this.context, 40.0F));

			// Equal weights split the row evenly between the two buttons, and the two 10dp inner
			// margins leave a 20dp gap between them.
			layoutConfirm.weight = 1.0F;
			layoutConfirm.rightMargin = ConvertUtils.dipToPx(
					this.context, 10.0F);
			confirmBtn.setHeight(ConvertUtils.dipToPx(
					this.context, 40.0F));

			LinearLayout.LayoutParams layoutCancel = new LinearLayout.LayoutParams(
					-1, ConvertUtils.dipToPx(this.context, 40.0F));

			layoutCancel.weight = 1.0F;
			layoutCancel.leftMargin = ConvertUtils.dipToPx(
					this.context, 10.0F);
			cancelBtn.setHeight(ConvertUtils.dipToPx(
					this.context, 40.0F));

			// cancelBtn is added first with layoutConfirm's right margin, so it is the left
			// button; confirmBtn takes layoutCancel's left margin on the right.
			buttonContainer.addView(cancelBtn, layoutConfirm);
			buttonContainer.addView(confirmBtn, layoutCancel);

			parent.addView(titleContainer);

			LinearLayout container = new LinearLayout(this.context);
			container.setOrientation(1);
			container.setLayoutParams(layoutFill);
			container.setBackgroundResource(messageBg);
			container.addView(content);
			container.addView(buttonContainer);
			container.setPadding(10, 10, 10, 10);
			parent.addView(container);
			// This new dialog stays cancelable, so the back key closes it with no listener and the
			// app keeps running.
			dialog.setContentView(parent, layoutFill);
			dialog.show();
		}
	}
}
