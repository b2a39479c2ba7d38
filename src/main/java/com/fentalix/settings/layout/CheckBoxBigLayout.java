/*
 * Setting row for a boolean preference: title and summary are stacked on the left, and a check box
 * sits at the right, centred vertically. The display is drawn from the BooleanSetting in
 * refreshViews. A tap on the box writes the box's state back to preferences under the setting's
 * key.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.data.BooleanSetting;
import com.fentalix.settings.view.CheckBoxModule;
import com.fentalix.settings.view.TextViewSummary;
import com.fentalix.settings.view.TextViewTitle;

public class CheckBoxBigLayout extends BaseSettingLayout implements View.OnClickListener {

	private TextViewTitle titleView;
	private TextViewSummary summaryView;
	private CheckBoxModule checkBox;
	
	public CheckBoxBigLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initViews() {
		// 左侧为标题和摘要视图，由垂直线性布局组成，右侧为复选框
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextViewTitle(getContext());
		summaryView = new TextViewSummary(getContext());
		ll.addView(titleView);
		ll.addView(summaryView);
		addView(ll);
		checkBox = new CheckBoxModule(getContext());
		checkBox.setOnClickListener(this);
		RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(checkBox, rlParams);
		
		titleView.setText(((BooleanSetting) getSetting()).getTitle());
		
		// Fills the summary, check state and enabled state, which change with the value; the title
		// is set only once, above.
		refreshViews();
	}

	@Override
	public final void refreshViews() {
		summaryView.setText(((BooleanSetting) getSetting()).getSummary());
		// The value is unboxed, so the setting must hold a non-null Boolean.
		checkBox.setChecked((Boolean) ((BooleanSetting) getSetting()).getValue());
		setEnabled(((BooleanSetting) getSetting()).isEnabled());
	}
	
	@Override
	public void onClick(View v) {
		// Saves whatever state the box shows after the click; the summary text is not redrawn
		// here.
		Boolean checked = checkBox.isChecked();
		PrefsManager.getInstance(getContext()).putBoolean(((BooleanSetting) getSetting()).getKey(), checked.booleanValue());
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Passes the flag to the title, summary and check box so the whole row looks and acts
		// disabled, not just the container.
		super.setEnabled(enabled);
		
		titleView.setEnabled(enabled);
		summaryView.setEnabled(enabled);
		
		checkBox.setEnabled(enabled);
	}
}
