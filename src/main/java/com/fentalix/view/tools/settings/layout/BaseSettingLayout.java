/*
 * Base row view bound to one setting key, given either by an un-namespaced settings_key XML
 * attribute or by the code constructor. Both constructors call initViews at once, before the
 * subclass constructor body runs. refresh redraws the row only when a given key equals its own.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseSettingLayout extends RelativeLayout {

	private static String SETTINGS_KEY_ATTR = "settings_key";

	private String setting;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// A null namespace means the attribute is written without a prefix; attrs must not be null
		// here.
		setting = attrs.getAttributeValue(null, SETTINGS_KEY_ATTR);

		initViews();
	}

	public BaseSettingLayout(Context context, String setting) {
		super(context);
		this.setting = setting;

		initViews();
	}

	public abstract void initViews();

	public abstract void refreshViews();

	public final void refresh(String key) {
		// A null own key never matches, so a row without settings_key is never refreshed.
		if (setting != null && setting.equals(key)) {
			refreshViews();
		}
	}

	private void loadSettingFromAttributes(AttributeSet attrs) {
		setting = attrs.getAttributeValue(null, SETTINGS_KEY_ATTR);
	}

	private void setSetting(String setting) {
		this.setting = setting;
	}

	public final String getSetting() {
		return setting;
	}
}
