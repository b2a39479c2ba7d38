/*
 * Builds the screensaver settings screen. It first fills the shared SettingsStyle fields from
 * named resources, then inflates the layout and looks up each setting row by resource name. Rows
 * that the platform level or the ApiConfig flags rule out are hidden. On every resume it rewrites
 * some preferences from the current home activity and the stored lock strings. While alive, it
 * listens for the "action_settings_refresh" broadcast and hands its "key" extra to every row so
 * the matching one redraws; clicks routed to this listener open the offers screen.
 */
package com.fentalix.screensaver.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.app.config.ApiConfig;
import com.fentalix.ad.wrapper.wanpu.OffersManager;
import com.fentalix.base.util.ViewVisibility;
import com.fentalix.common.res.ResUtils;
import com.fentalix.common.device.AppState;
import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.SettingsStyle;

public class SettingsScreenActivity extends Activity implements View.OnClickListener {

	/**
	 * Rows are bound in onCreate by resource name. The refresh receiver and both visibility
	 * helpers dereference every one of them, so all must be set before those run.
	 */
	BaseSettingLayout shakeSwitcher, soundSwitcher, unlockAnimSwitcher, cleanLauncher, setLauncher,
			lockHome, touchShakeSwitcher, fullscreenSwitcher, lockPatternSwitcher, lockPattern, 
			lockPatternRow, lockPatternColumn, lockPatternNumber, lockPasswordSwitcher, lockPasswordShowSwitcher, lockPassword;

	private TextView homeText, patternText, passwordText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The style values are static and shared, and they are assigned before setContentView
		// inflates the setting rows. Each colour field is a two-entry array: the resource colour
		// first, then gray.
		SettingsStyle.titleTextSize = 18;
		SettingsStyle.titleColors = new int[]{getResources().getColor(ResUtils.getColorId(this, "settings_title")), Color.GRAY};
		SettingsStyle.summaryColors = new int[]{getResources().getColor(ResUtils.getColorId(this, "settings_summary")), Color.GRAY};
		
		SettingsStyle.dialogTitleTextSize = 18;
		SettingsStyle.dialogTitleColors = new int[]{getResources().getColor(ResUtils.getColorId(this, "settings_dialog_title")), Color.GRAY};
		SettingsStyle.dialogSummaryColors = new int[]{getResources().getColor(ResUtils.getColorId(this, "settings_dialog_summary")), Color.GRAY};
		
		SettingsStyle.buttonTextSize = 16;
		SettingsStyle.buttonTextColor = getResources().getColor(ResUtils.getColorId(this, "settings_button"));
		
		// Drawable fields hold resource IDs looked up by name, not colours.
		SettingsStyle.dialogBackground = ResUtils.getDrawableId(this, "settings_dialog_bg");
		SettingsStyle.dialogTitleBackground = ResUtils.getDrawableId(this, "settings_dialog_title_bg");
		SettingsStyle.checkBoxDrawable = ResUtils.getDrawableId(this, "settings_checkbox");
		SettingsStyle.radioButtonDrawable = ResUtils.getDrawableId(this, "settings_radio_button");
		SettingsStyle.buttonBackground = ResUtils.getDrawableId(this, "settings_button_bg");
		SettingsStyle.expandIcon = ResUtils.getDrawableId(this, "settings_expand_icon");
		
		setContentView(ResUtils.getLayoutId(this, "activity_screen_settings"));
		
		shakeSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_shake_switcher"));
		soundSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_sound_switcher"));
		unlockAnimSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_unlock_anim"));
		cleanLauncher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_clean_launcher"));
		setLauncher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_set_launcher"));
		lockHome = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_home"));
		touchShakeSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_touch_shake_switcher"));
		fullscreenSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_fullscreen_switcher"));
		lockPatternSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_pattern_switcher"));
		lockPattern = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_pattern"));
		lockPatternRow = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_pattern_row"));
		lockPatternColumn = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_pattern_column"));
		lockPatternNumber = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_pattern_number"));
		lockPasswordSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_password_switcher"));
		lockPasswordShowSwitcher = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_password_show_switcher"));
		lockPassword = (BaseSettingLayout) findViewById(ResUtils.getId(this, "setting_lock_password"));
		
		homeText = (TextView) findViewById(ResUtils.getId(this, "setting_home"));
		passwordText = (TextView) findViewById(ResUtils.getId(this, "setting_password"));
		patternText = (TextView) findViewById(ResUtils.getId(this, "setting_pattern"));
		
		// Both visibility helpers dereference the fields found above, so they must run after every
		// findViewById.
		updateLauncherViews();
		
		updateLockViews();
		
		// Registered last, once all rows exist, because a broadcast dereferences each row.
		// settingsReceiver is already set by its field initializer when onCreate runs.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		registerReceiver(settingsReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(settingsReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume so the rows reflect a launcher chosen while this screen was paused.
		// A home activity in the "android" package disables clean_launcher and enables lock_home;
		// any other package flips both.
		ActivityInfo info = PrefsManager.resolveHomeActivity(this).activityInfo;
		// 设置首选项
		if ("android".equals(info.applicationInfo.packageName)) {
			PrefsManager.getInstance(this).setEnabled("clean_launcher", false);
			PrefsManager.getInstance(this).setEnabled("lock_home", true);
		} else {
			PrefsManager.getInstance(this).setEnabled("clean_launcher", true);
			PrefsManager.getInstance(this).setEnabled("lock_home", false);
		}
		
		// Only an exactly empty stored string turns the matching switcher off. For example, a
		// lock_password of "" sets lock_password_switcher to false, while a non-empty or null
		// value leaves the switcher as stored.
		if ("".equals(PrefsManager.getInstance(this).getString("lock_password"))) {
			PrefsManager.getInstance(this).putBoolean("lock_password_switcher", false);
		}
		
		if ("".equals(PrefsManager.getInstance(this).getString("lock_pattern"))) {
			PrefsManager.getInstance(this).putBoolean("lock_pattern_switcher", false);
		}
		
		OffersManager.getInstance(this).onActivityResume(this);
	}
	
	// 收到设置刷新广播时，刷新与该键对应的设置项
	private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
				
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Every row receives the key and decides for itself whether it matches; a missing
			// extra is passed on as null.
			final String key = intent.getStringExtra("key");
			
			shakeSwitcher.refreshIfKeyMatches(key);
			soundSwitcher.refreshIfKeyMatches(key);
			
			unlockAnimSwitcher.refreshIfKeyMatches(key);
			
			cleanLauncher.refreshIfKeyMatches(key);
			setLauncher.refreshIfKeyMatches(key);
			lockHome.refreshIfKeyMatches(key);
			
			touchShakeSwitcher.refreshIfKeyMatches(key);
			
			fullscreenSwitcher.refreshIfKeyMatches(key);
			
			lockPatternSwitcher.refreshIfKeyMatches(key);
			lockPattern.refreshIfKeyMatches(key);
			lockPatternRow.refreshIfKeyMatches(key);
			lockPatternColumn.refreshIfKeyMatches(key);
			lockPatternNumber.refreshIfKeyMatches(key);
			lockPasswordSwitcher.refreshIfKeyMatches(key);
			lockPasswordShowSwitcher.refreshIfKeyMatches(key);
			lockPassword.refreshIfKeyMatches(key);
		}
	};

	@Override
	public void onClick(View v) {
		OffersManager.getInstance(this).showOffers(this);
	}
	
	private void updateLauncherViews() {
		// Launcher rows start hidden and are shown only on API 14 (Ice Cream Sandwich) or later.
		// For example, sdkVersion 10 keeps the home heading and all three launcher rows GONE.
		int visibility = View.GONE;
		if (AppState.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			visibility = View.VISIBLE;
		}
		
		homeText.setVisibility(visibility);
		cleanLauncher.setVisibility(visibility);
		setLauncher.setVisibility(visibility);
		lockHome.setVisibility(visibility);
	}
	
	private void updateLockViews() {
		// Pattern rows follow patternLockEnabled, but the pattern on/off switch also needs
		// plainUnlockEnabled. For example, pattern true and plain false shows the pattern rows
		// without their switcher.
		int visibility = ViewVisibility.fromBoolean(ApiConfig.patternLockEnabled);
		patternText.setVisibility(visibility);
		lockPatternSwitcher.setVisibility(ViewVisibility.fromBoolean(ApiConfig.patternLockEnabled && ApiConfig.plainUnlockEnabled));
		lockPattern.setVisibility(visibility);
		lockPatternRow.setVisibility(visibility);
		lockPatternColumn.setVisibility(visibility);
		lockPatternNumber.setVisibility(visibility);
		
		// The password switch appears only when some unlock mode other than password exists. For
		// example, password true, pattern false and plain false shows the heading, the show
		// switcher and the password row, but hides the switcher.
		visibility = ViewVisibility.fromBoolean(ApiConfig.passwordLockEnabled);
		passwordText.setVisibility(visibility);
		lockPasswordSwitcher.setVisibility(ViewVisibility.fromBoolean(ApiConfig.passwordLockEnabled && (ApiConfig.patternLockEnabled || ApiConfig.plainUnlockEnabled)));
		lockPasswordShowSwitcher.setVisibility(visibility);
		lockPassword.setVisibility(visibility);
	}
}
