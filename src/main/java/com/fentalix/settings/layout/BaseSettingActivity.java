package com.fentalix.settings.layout;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.data.BaseSetting;

public class BaseSettingActivity extends Activity {

	private BaseSetting setting;

	private void setSetting(BaseSetting setting) {
		this.setting = setting;
	}
	
	private void loadSetting() {
		String key = getIntent().getStringExtra("key");
		setting = PrefsManager.getInstance(this).getSetting(key);
	}

	public final BaseSetting getSetting() {
		return setting;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String key = getIntent().getStringExtra("key");
		setting = PrefsManager.getInstance(this).getSetting(key);
	}
}
