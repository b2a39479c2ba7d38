/*
 * Activity base that records which setting it serves by reading the launching intent's "key" extra
 * in onCreate. getSetting returns that key, or null when the extra is absent or before onCreate
 * has run.
 */
package com.fentalix.view.tools.settings.layout;

import android.app.Activity;
import android.os.Bundle;

public class BaseSettingActivity extends Activity {

	private String setting;

	private void setSetting(String setting) {
		this.setting = setting;
	}
	
	private void loadSetting() {
		setting = getIntent().getStringExtra("key");
	}

	public final String getSetting() {
		return setting;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setting = getIntent().getStringExtra("key");
	}
}
