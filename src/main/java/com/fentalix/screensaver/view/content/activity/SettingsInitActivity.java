/*
 * Shows a settings screen for closing the system lock and checking app and phone compatibility.
 * onCreate fills the static SettingStyle fields, inflates the layout, sets this activity as click
 * listener on the back button and three setting rows, and registers a receiver for
 * "action_settings_refresh". A row click either asks SystemLockManager to close the system lock or
 * opens LFWebActivity at a URL from LinkProvider, and also logs an analytics event. The receiver
 * lives from onCreate to onDestroy, and showLoad/hideLoad switch between an animated loading image
 * and the content layout.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.SystemLockManager;
import com.fentalix.screensaver.view.content.link.LinkProvider;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.SettingStyle;
import com.tendcloud.tenddata.TCAgent;

@SuppressWarnings("unused")
public class SettingsInitActivity extends Activity implements OnClickListener{
	/**
	 * Supplies the app-match and phone-match page URLs that the row clicks open.
	 */
	private LinkProvider urlProvider;
	private ImageView backButton;
	/**
	 * The click handler compares views by reference against these row fields.
	 */
	BaseSettingLayout systemScreensaverSwitcher;
	BaseSettingLayout appMatchLayout;
	BaseSettingLayout phoneTypeMatchLayout;
	
	private ImageView loadImageView;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Pairs with saveState in onSaveInstanceState; savedInstanceState is null on a fresh
		// start.
		StatisticsReporter.getInstance(this).restoreState(savedInstanceState);
		
		// SettingStyle fields are static, so these sizes, colors and drawables remain in effect
		// for any setting view that reads them later in the process, not only on this screen.
		SettingStyle.titleTextSize = 15;
		SettingStyle.summaryTextSize = 12;
		// Each color array holds two entries read from named color resources; the value and item
		// arrays use gray as their second entry.
		SettingStyle.titleTextColors = new int[]{getResources().getColor(ResourceHelper.getColorId(this, "color_text_4")), getResources().getColor(ResourceHelper.getColorId(this, "color_text_3"))};
		SettingStyle.summaryTextColors = new int[]{getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")), getResources().getColor(ResourceHelper.getColorId(this, "color_text_1"))};
		SettingStyle.dialogTitleTextSize = 18;
		SettingStyle.valueTextColors = new int[]{getResources().getColor(ResourceHelper.getColorId(this, "color_text_2")), Color.GRAY};
		SettingStyle.itemTextColors = new int[]{getResources().getColor(ResourceHelper.getColorId(this, "color_text_1")), Color.GRAY};
		SettingStyle.dialogMessageBackground = ResourceHelper.getDrawableId(this, "dialog_message_bg");
		SettingStyle.dialogTitleBackground = ResourceHelper.getDrawableId(this, "dialog_title_bg");
		SettingStyle.checkBoxDrawable = ResourceHelper.getDrawableId(this, "settings_checkbox");
		SettingStyle.radioButtonBackground = ResourceHelper.getDrawableId(this, "radio_button_2_bg");
		SettingStyle.buttonTextSize = 20;
		SettingStyle.buttonBackground = ResourceHelper.getDrawableId(this, "button_5_bg");
		SettingStyle.buttonTextColor = Color.WHITE;
		SettingStyle.arrowDrawable = ResourceHelper.getDrawableId(this, "image_arrow_3_toward_right");
		
		// Layout and view ids are resolved by name through ResourceHelper, so a renamed resource
		// is not caught at compile time.
		setContentView(ResourceHelper.getLayoutId(this, "activity_setting_init"));
		
		backButton = (ImageView)findViewById(ResourceHelper.getViewId(this, "settings_beautiful_back_imageview"));
		backButton.setOnClickListener(this);
		
		//system screensaver switcher(系统锁屏开关)
		systemScreensaverSwitcher = (BaseSettingLayout)findViewById(ResourceHelper.getViewId(this, "setting_init_system_screensaver_switcher"));
		systemScreensaverSwitcher.setOnClickListener(this);
		appMatchLayout = (BaseSettingLayout)this.findViewById(ResourceHelper.getViewId(this, "setting_init_app_match"));
		appMatchLayout.setOnClickListener(this);
		
		phoneTypeMatchLayout = (BaseSettingLayout)this.findViewById(ResourceHelper.getViewId(this, "setting_init_phonetype_match"));
		phoneTypeMatchLayout.setOnClickListener(this);
		
		loadImageView = (ImageView)findViewById(ResourceHelper.getViewId(this, "settings_match_load"));
		contentLayout = (LinearLayout)findViewById(ResourceHelper.getViewId(this, "settings_match_content_layout"));
		
		urlProvider = new LinkProvider(this);
		
		// Only action_settings_refresh is delivered; the registration is undone in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		
		
		registerReceiver(refreshReceiver, intentFilter);
	}
	
	@Override
	public void onClick(View view) {
		// Any view other than the four stored in onCreate is ignored.
		if(view == backButton){
			finish();
		}else if(view == systemScreensaverSwitcher){
			SystemLockManager.getInstance(this).closeSystemLock(this);
			
			// All three row clicks log under the same module and event name and differ only in the
			// label resource.
			String eventModule = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch"));
			String eventName = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_operationrecord"));
			String eventLabel = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_check_closesystemlock"));
			DataCollector2.getInstance(this).onEvent(eventModule, eventName, eventLabel);
		}else if(view == appMatchLayout){
			Intent intent = new Intent(this, LFWebActivity.class);
			// The page address is passed under the "showUri" extra key.
			intent.putExtra("showUri", urlProvider.getAppMatchUrl());
			startActivity(intent);
			
			String eventModule = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch"));
			String eventName = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_operationrecord"));
			String eventLabel = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_check_safesoft"));
			DataCollector2.getInstance(this).onEvent(eventModule, eventName, eventLabel);
		}else if(view == phoneTypeMatchLayout){
			Intent intent = new Intent(this, LFWebActivity.class);
			intent.putExtra("showUri", urlProvider.getPhoneMatchUrl());
			startActivity(intent);
			
			String eventModule = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch"));
			String eventName = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_operationrecord"));
			String eventLabel = this.getResources().getString(ResourceHelper.getStringId(this, "module_phonematch_check_phonematch"));
			DataCollector2.getInstance(this).onEvent(eventModule, eventName, eventLabel);
		}
	}
	
	/**
	 * As a field initializer this exists before onCreate runs, so registerReceiver always gets a
	 * non-null receiver.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			if("action_settings_refresh".equals(intent.getAction())){
				// Only the system screensaver row is refreshed, using the intent's "settingItem"
				// parcelable; the other two rows are left as they are.
				systemScreensaverSwitcher.refresh(intent.getParcelableExtra("settingItem"));
			}
		}
	};
	
	/**
	 * Requires loadImageView's background to be an AnimationDrawable, or the cast throws
	 * ClassCastException.
	 */
	public void showLoad(){
		loadImageView.setVisibility(View.VISIBLE);
		((AnimationDrawable)loadImageView.getBackground()).start();
		contentLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Undoes showLoad: stops the animation and shows the content again.
	 */
	public void hideLoad(){
		loadImageView.setVisibility(View.GONE);
		((AnimationDrawable)loadImageView.getBackground()).stop();
		contentLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must stay paired with registerReceiver in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(refreshReceiver);
	}
	
	

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent session tracking needs onPause and onResume to stay paired.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the reporter state before the superclass call, matching restoreState in onCreate.
		StatisticsReporter.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}
}
