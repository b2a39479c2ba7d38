/*
 * Base dialog for editing one setting. The constructor strips the window title and applies the
 * shared dialog background. It then lays out the setting's title, a subclass-supplied content view
 * and a confirm button in a vertical column two thirds of the screen wide. Pressing the button
 * calls the subclass's onConfirm to save, then closes the dialog.
 */
package com.fentalix.settings.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.settings.data.BaseSetting;
import com.fentalix.settings.view.ButtonModule;
import com.fentalix.settings.view.SettingsStyle;
import com.fentalix.settings.view.TextViewDialogTitle;

public abstract class BaseSettingDialog extends Dialog implements View.OnClickListener {

	private BaseSetting setting;

	private TextViewDialogTitle titleView;
	private ButtonModule confirmButton;
	
	public BaseSettingDialog(Context context, BaseSetting setting) {
		super(context);
		
		// Assigned before buildContent because subclasses read getSetting() inside
		// createContentView.
		this.setting = setting;
		
		// 对话框特征
		Window window = getWindow();
		// requestFeature must come before any content is added, so it precedes buildContent.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A value of 0 or less leaves the default window background.
		if (SettingsStyle.dialogBackground > 0) {
			window.setBackgroundDrawableResource(SettingsStyle.dialogBackground);
		}
		
		buildContent();
	}
	
	private void buildContent() {
		// 使用线性布局，包括标题视图、内容视图和确定按钮视图
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
				
		titleView = new TextViewDialogTitle(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 10, 0, 10);
		
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(titleView, llParams);
		
		llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.leftMargin = llParams.rightMargin = 10;
		llParams.topMargin = 10;
		// createContentView runs here, inside this constructor and before the subclass constructor
		// body and field initializers. Any field it assigns must have no initializer, or the value
		// is overwritten afterwards.
		ll.addView(createContentView(), llParams);
		
		confirmButton = new ButtonModule(getContext());
		confirmButton.setOnClickListener(this);
		llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llParams.leftMargin = llParams.rightMargin = 10;
		llParams.bottomMargin = 5;
		llParams.topMargin = 10;
		ll.addView(confirmButton, llParams);
		
		titleView.setText(setting.getTitle());
		confirmButton.setText("确定");
				
		// 对话框宽度为屏幕宽度的三分之二
		int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		getWindow().setContentView(ll, rlParams);
	}

	public abstract void onConfirm();
	
	public abstract View createContentView();

	public final BaseSetting getSetting() {
		return setting;
	}
	
	@Override
	public void onClick(View v) {
		// Only the confirm button has this listener, and saving happens before dismiss.
		onConfirm();
		dismiss();
	}
}
