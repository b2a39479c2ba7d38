package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.settings.view.SettingStyle;

/**
 * A settings row for an on/off setting: the views the layout puts in it (its title) and a check box on the right
 * showing the setting's SettingsStore value; a tap on the row turns the setting over.
 */
public class CheckBoxLayout extends BaseSettingLayout implements View.OnClickListener {

	private CheckBox checkBox;

	public CheckBoxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews() {
		checkBox = new CheckBox(getContext());
		if (SettingStyle.checkBoxDrawable > 0) {
			checkBox.setButtonDrawable(SettingStyle.checkBoxDrawable);
		}
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(checkBox, rlParams);
		setOnClickListener(this);

		refreshViews();
	}

	@Override
	public void refreshViews() {
		checkBox.setChecked(SettingsStore.getInstance(getContext()).getBoolean(getSetting()));
	}

	@Override
	public void onClick(View v) {
		SettingsStore.getInstance(getContext()).putBoolean(getSetting(), !checkBox.isChecked());
		refreshViews();
	}
}
