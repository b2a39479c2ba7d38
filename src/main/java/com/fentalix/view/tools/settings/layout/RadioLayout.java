package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.settings.view.SettingStyle;

/**
 * A settings row for one value of a one-of-several setting (the lock type): the views the layout puts in it and a
 * radio button on the right, on while the setting (settings_key) holds the row's value (settings_value). The screen
 * handles the row's tap.
 */
public class RadioLayout extends BaseSettingLayout {

	private static String SETTINGS_VALUE_ATTR = "settings_value";

	private RadioButton radioButton;
	private String value;

	public RadioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		value = attrs.getAttributeValue(null, SETTINGS_VALUE_ATTR);

		refreshViews();
	}

	@Override
	public void initViews() {
		radioButton = new RadioButton(getContext());
		if (SettingStyle.radioButtonDrawable > 0) {
			radioButton.setButtonDrawable(SettingStyle.radioButtonDrawable);
		}
		radioButton.setClickable(false);
		radioButton.setFocusable(false);
		RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(radioButton, rlParams);
	}

	@Override
	public void refreshViews() {
		radioButton.setChecked(SettingsStore.getInstance(getContext()).getString(getSetting()).equals(value));
	}
}
