package com.fentalix.view.tools.settings.layout;

import android.app.Activity;
import android.os.Bundle;

public class BaseSettingActivity extends Activity {

	private String setting;

	private void setSetting(String setting) {
		this.setting = setting;
	}
	
	private void loadSetting() {
		String key = getIntent().getStringExtra("key");
		setting = key;
	}

	public final String getSetting() {
		return setting;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String key = getIntent().getStringExtra("key");
		setting = key;
	}
}
