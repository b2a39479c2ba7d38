package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.data.BaseSetting;

public abstract class BaseSettingLayout extends RelativeLayout {

	private static String SETTINGS_KEY_ATTR = "settings_key";

	private BaseSetting setting;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		String key = attrs.getAttributeValue(null, SETTINGS_KEY_ATTR);
		setting = PrefsManager.getInstance(getContext()).getSetting(key);

		initViews();
	}

	public BaseSettingLayout(Context context, BaseSetting setting) {
		super(context);
		this.setting = setting;

		initViews();
	}

	public abstract void initViews();

	public abstract void refreshViews();

	public final void refreshIfKeyMatches(String key) {
		String settingKey = setting.getKey();
		if (settingKey != null && settingKey.equals(key)) {
			refreshViews();
		}
	}

	private void loadSettingFromAttributes(AttributeSet attrs) {
		String key = attrs.getAttributeValue(null, SETTINGS_KEY_ATTR);
		setting = PrefsManager.getInstance(getContext()).getSetting(key);
	}

	private void setSetting(BaseSetting setting) {
		this.setting = setting;
	}

	public final BaseSetting getSetting() {
		return setting;
	}
}
