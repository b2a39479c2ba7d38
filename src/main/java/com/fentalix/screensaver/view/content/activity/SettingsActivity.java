/*
 * Runs the screensaver's settings screen. onCreate fills the static SettingStyle values, inflates
 * the layout, binds each setting row and registers a receiver that either closes the screen or
 * passes a refresh key to every row. onClick routes taps by comparing the tapped view with the
 * bound fields. The lock rows read the stored "lock_password_group" and either open the setup
 * screen for the chosen lock or, when a lock is already set, open the current lock's screen with
 * "lock_has_password" naming the current type and "lock_go" naming the target. onResume finishes
 * work started before the user left, and onDestroy unregisters the receiver that onCreate
 * registered.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.city.model.HotCity;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.tools.UninstalledEntryTool;
import com.fentalix.screensaver.controler.content.SoftwareNoticeCenter;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.SystemLockManager;
import com.fentalix.screensaver.controler.content.VoicePasswordManager;
import com.fentalix.screensaver.view.content.activity.settings.IconShow;
import com.fentalix.screensaver.view.content.activity.settings.LoadVoiceInstall;
import com.fentalix.screensaver.view.content.activity.settings.VoiceLock;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.settings.layout.BaseSettingLayout;
import com.fentalix.view.tools.settings.view.SettingStyle;
import com.fentalix.weather.data.WeatherManager;
import com.fentalix.weather.weatherIf.WeatherService;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class SettingsActivity extends Activity implements View.OnClickListener {
	/**
	 * Back arrow in the header; onClick finishes the activity when it is tapped.
	 */
	private ImageView backImageView;
	/**
	 * Setting rows are looked up by id name in onCreate, and each one is refreshed by the
	 * receiver. Only the rows that get this activity as their click listener are routed through
	 * onClick; rows such as this one are given no listener here.
	 */
	BaseSettingLayout screensaverSwitcher;
	BaseSettingLayout shakeSwitcher;
	BaseSettingLayout soundSwitcher;
	BaseSettingLayout musicSetting;
	BaseSettingLayout weatherCitySetting;
	BaseSettingLayout closeScreenSetting;
	BaseSettingLayout lockRandomSetting;
	BaseSettingLayout systemScreensaverSwitcher;

	BaseSettingLayout statusBarSetting;
	BaseSettingLayout helpFunctionSelector;
	BaseSettingLayout lockNoSetting; 
	BaseSettingLayout lockVoiceSetting;
	BaseSettingLayout lockNineSetting;
	BaseSettingLayout lockNumberSetting;
	BaseSettingLayout musicPlugSetting;
	/**
	 * Holds 1 only after the voice row has launched voice setup. onResume resets it to 0 on its
	 * first pass, so a launched setup is checked at most once.
	 */
	private int pendingVoiceLock = 0;
	
	
	/**
	 * Read and cleared by onResume, which opens IconShow when the flag is set and the assist check
	 * passes.
	 */
	boolean needsRefresh = false;

	/**
	 * Reads the row fields of the enclosing activity, so it must not receive broadcasts before
	 * onCreate has bound them.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		private SettingsActivity activity = SettingsActivity.this;

		public void onReceive(Context context, Intent intent) {
			// A "welcome_load" broadcast closes the settings screen.
			if ("welcome_load".equals(intent.getAction())) {
				activity.finish();
			} else if ("action_settings_refresh".equals(intent.getAction())) {
				// The same key from the extra is passed to every row, in this fixed order. A
				// broadcast without the extra passes null.
				String action = intent.getStringExtra("key_settings_refresh");
				activity.screensaverSwitcher.refresh(action);
				activity.shakeSwitcher.refresh(action);
				activity.soundSwitcher.refresh(action);
				activity.musicSetting.refresh(action);
				activity.weatherCitySetting.refresh(action);
				activity.closeScreenSetting.refresh(action);
				activity.lockRandomSetting.refresh(action);
				activity.systemScreensaverSwitcher.refresh(action);

				activity.statusBarSetting.refresh(action);
				activity.helpFunctionSelector.refresh(action);
				activity.lockNoSetting.refresh(action); 
				activity.lockVoiceSetting.refresh(action);
				activity.lockNineSetting.refresh(action);
				activity.lockNumberSetting.refresh(action); 
				activity.musicPlugSetting.refresh(action);
				
				String type = SettingsStore.getInstance(context).getString("lock_password_group"); 
				if (type != null && "lock_password_no".equals(type)) { 
				} 
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate. An activity destroyed with its
		// receiver still registered leaks that receiver.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Counterpart of saveInstanceState in onSaveInstanceState. It runs before any statistics
		// events are recorded for this launch.
		StatisticsReporter.getInstance(this).restoreInstanceState(savedInstanceState);

		// Records that the settings screen was opened: once as a class event, and once as a
		// "set"/"open" event under the module name resolved from resources.
		DataCollector2.getInstance(this).onEvent(this, "class_open");
		String module = getResources().getString(
				ResourceHelper.getStringId(this, "module_settings"));
		String event = "set";
		String label = "open";
		DataCollector2.getInstance(this).recordModuleEvent(module, event, label);

		// These are static SettingStyle fields assigned before setContentView, so they are already
		// set when the layout's rows are inflated. Being static, they keep these values for any
		// later reader too.
		SettingStyle.titleTextSize = 15;
		SettingStyle.summaryTextSize = 12;
		// Each color array holds two entries built from named color resources. The dialog arrays
		// below pair a resource color with gray.
		SettingStyle.titleTextColors = new int[] {
				getResources().getColor(
						ResourceHelper.getColorId(this, "color_text_4")),
				getResources().getColor(
						ResourceHelper.getColorId(this, "color_text_3")) };
		SettingStyle.summaryTextColors = new int[] {
				getResources().getColor(
						ResourceHelper.getColorId(this, "color_text_1")),
				getResources().getColor(
						ResourceHelper.getColorId(this, "color_text_1")) };
		SettingStyle.dialogTitleTextSize = 18;

		SettingStyle.dialogTitleTextColors = new int[] { getResources().getColor(
				ResourceHelper.getColorId(this, "color_text_4")), Color.GRAY };
		SettingStyle.dialogMessageTextColors = new int[] { getResources().getColor(
				ResourceHelper.getColorId(this, "color_text_4")), Color.GRAY };
		SettingStyle.dialogMessageTextSize = 16;

		SettingStyle.dialogMessageBackground = ResourceHelper.getDrawableId(this,
				"dialog_message_bg");
		SettingStyle.dialogTitleBackground = ResourceHelper.getDrawableId(this, "dialog_title_bg");
		SettingStyle.updateNoticeIcon = ResourceHelper.getDrawableId(this,
				"settings_update_notice");

		SettingStyle.radioButtonDrawable = ResourceHelper.getDrawableId(this,
				"radio_button_2");
		SettingStyle.checkBoxDrawable = ResourceHelper.getDrawableId(this,
				"settings_checkbox");
		SettingStyle.dialogRadioButtonDrawable = ResourceHelper.getDrawableId(this,
				"radio_button_2");
		SettingStyle.buttonTextSize = 18;
		SettingStyle.buttonBackground = ResourceHelper.getDrawableId(this,
				"button_5_bg");
		SettingStyle.buttonTextColor = Color.WHITE;
		SettingStyle.arrowDrawable = ResourceHelper.getDrawableId(this,
				"image_arrow_3_toward_right");
		// The layout and all view ids are resolved by name through ResourceHelper at runtime, not
		// through generated R constants.
		setContentView(ResourceHelper.getLayoutId(this, "activity_settings"));

		backImageView = (ImageView) findViewById(ResourceHelper.getId(this,
				"settings_back_imageview"));
		backImageView.setOnClickListener(this);

		screensaverSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(
				this, "setting_screensaver_switcher"));

		shakeSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,
				"setting_shake_switcher"));
		
		soundSwitcher = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,
				"setting_sound_switcher"));

		musicSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,
				"setting_music"));

		weatherCitySetting = (BaseSettingLayout) findViewById(ResourceHelper
				.getId(this, "setting_weather_city"));
		weatherCitySetting.setOnClickListener(this);

		closeScreenSetting = (BaseSettingLayout) findViewById(ResourceHelper
				.getId(this, "setting_close_screen"));

		lockRandomSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(
				this, "setting_lock_screen_random"));

		systemScreensaverSwitcher = (BaseSettingLayout) findViewById(ResourceHelper
				.getId(this, "setting_system_screensaver_switcher"));
		systemScreensaverSwitcher.setOnClickListener(this);
		statusBarSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_status_bar"));
		helpFunctionSelector = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_help_function_selector"));
		helpFunctionSelector.setOnClickListener(this);
		
		
		lockNoSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,"setting_lock_no"));
		lockNoSetting.setOnClickListener(this);

		lockVoiceSetting = (BaseSettingLayout)findViewById(ResourceHelper.getId(this,	"setting_lock_voice"));
		lockVoiceSetting.setOnClickListener(this);
		lockNineSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,"setting_lock_nine"));
		lockNineSetting.setOnClickListener(this);
		lockNumberSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this,"setting_lock_number"));
		lockNumberSetting.setOnClickListener(this);
		musicPlugSetting = (BaseSettingLayout) findViewById(ResourceHelper.getId(this, "setting_music_plug"));
		musicPlugSetting.setOnClickListener(this);

		// Registered only after every row field is assigned, because onReceive dereferences all of
		// them.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		intentFilter.addAction("welcome_load");
		registerReceiver(refreshReceiver, intentFilter);
		
		String packageName = this.getPackageName();
		// The random-lock row is visible only for the two listed package names or when the
		// engine's use mode is 3. In every other case it is GONE, so it takes no space.
		if(packageName.equals("com.fentalix.screensaver.publish") ||
		        packageName.equals("com.fentalix.screensaver.lafeng") 
				|| DaEngine.getInstance(this).getUseMode() == 3){
			lockRandomSetting.setVisibility(View.VISIBLE);
		}else {
			lockRandomSetting.setVisibility(View.GONE); 
		}

		// The music plug row is shown only when the asset entry list is non-empty. onClick reads
		// get(0) of the same list, so the row can only be tapped while that first entry exists.
		List entrys = EntryManager.getInstance(this)
				.getEntries("asset_ttplayer_entrys.xml", 1);
		if (null != entrys && entrys.size() > 0) {
			musicPlugSetting.setVisibility(View.VISIBLE);
		} else {
			musicPlugSetting.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the bound fields. A tap on a view with no
		// matching branch does nothing.
		if (backImageView == v) {
			finish();
		} else if (weatherCitySetting == v) {
			// the hot cities, the chosen one checked: the city picked is kept and its weather fetched
			final WeatherManager weather = new WeatherManager(this);
			// The names are built in the same order as the cities, so the dialog's "which" index
			// maps straight back to cities.get(which). If the current city matches no name, chosen
			// stays -1 and no item is checked. For example, with cities A, B, C and current B,
			// chosen is 1.
			final List cities = weather.getCities();
			String[] names = new String[cities.size()];
			String current = weather.getCityInfo().getName();
			int chosen = -1;
			for (int i = 0; i < names.length; i++) {
				names[i] = ((HotCity) cities.get(i)).getName();
				if (names[i].equals(current)) {
					chosen = i;
				}
			}
			new AlertDialog.Builder(this).setSingleChoiceItems(names, chosen, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					HotCity city = (HotCity) cities.get(which);
					// The choice is saved first, then weather is requested for its position id.
					// The dialog closes on the first pick.
					weather.saveCity(city.getName(), city.getPosId());
					new WeatherService(SettingsActivity.this).requestWeather(city.getPosId());
					dialog.dismiss();
				}
			}).show();
		} else if (musicPlugSetting == v) {
			// Opens the first entry of the same asset list that decided whether this row is
			// visible.
			EntryManager.getInstance(this).onEntryClick(this,
					EntryManager.getInstance(this).getEntries("asset_ttplayer_entrys.xml", 1).get(0));
		} else if (systemScreensaverSwitcher == v) {
			// The system screensaver row toggles the system lock through SystemLockManager; the
			// row's state is not read here.
			SystemLockManager.getInstance(this).switchSystemLock(this);
		} else if (lockNoSetting == v) {
			// Turning the lock off when a voice, number or pattern lock is set opens that lock's
			// screen with "lock_go" set to none, so the current lock is confirmed first. If the
			// group holds any other value, the tap does nothing.
			String type = SettingsStore.getInstance(this).getString("lock_password_group");
		    if(type.equals("lock_password_voice")){ 
		    	Intent it = new Intent(this,VoiceLock.class);
		    	it.putExtra("lock_has_password", "lock_password_voice");
		    	it.putExtra("lock_go", "lock_password_no"); 
				startActivity(it);
		    }else if(type.equals("lock_password_number")){
		    	Intent it = new Intent();
				it.setClass(this, PasswordNumberActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_no"); 
				startActivity(it);
		    }else if(type.equals("lock_password_nine")){
		    	Intent it = new Intent(this,LockPatternSetActivity.class);
		    	it.putExtra("lock_has_password", type);
		    	it.putExtra("lock_go", "lock_password_no"); 
				startActivity(it);
		    }  
		} else if (lockVoiceSetting == v) {
			
			
			// Records the voice choice under the content module before acting on it.
			String module = getResources().getString(ResourceHelper.getStringId(this, "module_content"));
			String event = getResources().getString(ResourceHelper.getStringId(this, "event_password_selected"));
			String label = getResources().getString(ResourceHelper.getStringId(this, "password_selected_voice"));
			DataCollector2.getInstance(this).recordEvent(module, event, label);
			
			DataCollector2.getInstance(this).onEventWithLabel(this, "voice", "click");
			// Clears the stored voice flag on every tap of this row, whatever the current lock
			// type is.
			SettingsStore.getInstance(this).setBoolean("lock_password_voice",false); 

			String type = SettingsStore.getInstance(this).getString("lock_password_group");
			// From no lock there are three outcomes. If voice support is installed and set up,
			// VoiceLock opens. If it is installed but not set up, voice setup starts, or VoiceLock
			// opens when setup cannot start. If it is not installed, the install prompt opens.
			if(type.equals("lock_password_no")){
				if (VoicePasswordManager.getInstance(this).isVoiceInstalled(this)) {
					
					if (VoicePasswordManager.getInstance(this).isVoiceSetupDone(this)) { 
						Intent it = new Intent(this,VoiceLock.class);  
						startActivity(it);
					} else {
						if (VoicePasswordManager.getInstance(this).canStartVoiceSetup(this)) {
							// the next onResume opens the voice lock if the setup is done by then
							pendingVoiceLock = 1;
							VoicePasswordManager.getInstance(this).startVoiceSetup(this);
						} else {
							Intent it = new Intent(this,VoiceLock.class);  
							startActivity(it);
						}
					}
				} else {
					// Logs the install prompt before showing LoadVoiceInstall.
					DataCollector2.getInstance(this).onEventWithLabel(this, "voice", "notice_install");
					Intent intent = new Intent(this, LoadVoiceInstall.class);
					startActivity(intent);
				}
			}else if(type.equals("lock_password_nine")){
		    	Intent it = new Intent(this,LockPatternSetActivity.class);
		    	it.putExtra("lock_has_password", type);
		    	it.putExtra("lock_go", "lock_password_voice"); 
				startActivity(it);
		    }else if(type.equals("lock_password_number")){
		    	Intent it = new Intent();
				it.setClass(this, PasswordNumberActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_voice");
				startActivity(it); 
		    }else if(type.equals("lock_password_voice")){
		    	// Re-choosing voice while voice is already set sends voice as both the current and
		    	// the target type.
		    	Intent it = new Intent(this,VoiceLock.class);
		    	it.putExtra("lock_has_password", "lock_password_voice");
		    	it.putExtra("lock_go", "lock_password_voice");
				startActivity(it);
		    } 
		} else if (lockNineSetting == v) {
			
			
			// Records the pattern choice under the content module before acting on it.
			String module = getResources().getString(ResourceHelper.getStringId(this, "module_content"));
			String event = getResources().getString(ResourceHelper.getStringId(this, "event_password_selected"));
			String label = getResources().getString(ResourceHelper.getStringId(this, "password_selected_pattern"));
			DataCollector2.getInstance(this).recordEvent(module, event, label);
			
			String type = SettingsStore.getInstance(this).getString("lock_password_group");
			// With no lock set, LockPatternSetActivity opens without extras to set a new pattern.
			// In the other branches the extras carry the current type and pattern as the target.
			if (type.equals("lock_password_no")) {
				Intent it = new Intent();
				it.setClass(this, LockPatternSetActivity.class);			
				startActivity(it);
			}else if(type.equals("lock_password_number")){
				Intent it = new Intent();
				it.setClass(this, PasswordNumberActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_nine");
				startActivity(it);
			} else if (type
					.equals("lock_password_voice")) {
				Intent it = new Intent();
				it.setClass(this, VoiceLock.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_nine");
				startActivity(it);
			} else if (type
					.equals("lock_password_nine")){ 
				// Re-choosing pattern sends the same type as both current and target.
				Intent it = new Intent();
				it.setClass(this, LockPatternSetActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", type);
				startActivity(it);
			}
		} else if (lockNumberSetting == v) {
			
			
			// Records the number choice under the content module before acting on it.
			String module = getResources().getString(ResourceHelper.getStringId(this, "module_content"));
			String event = getResources().getString(ResourceHelper.getStringId(this, "event_password_selected"));
			String label = getResources().getString(ResourceHelper.getStringId(this, "password_selected_number"));
			DataCollector2.getInstance(this).recordEvent(module, event, label);
			
			String type = SettingsStore.getInstance(this).getString("lock_password_group");
			// Mirrors the pattern row. With no lock, PasswordNumberActivity opens without extras.
			// Otherwise the current lock's screen opens with number as the target, and re-choosing
			// number passes number for both extras.
			if (type.equals("lock_password_no")) {
				Intent it = new Intent();
				it.setClass(this, PasswordNumberActivity.class);
				startActivity(it);
			} else if(type.equals("lock_password_nine")){
				Intent it = new Intent();
				it.setClass(this, LockPatternSetActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_number");
				startActivity(it);
			}else if (type.equals("lock_password_voice")) {
				Intent it = new Intent();
				it.setClass(this, VoiceLock.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", "lock_password_number");
				startActivity(it);
			}else if (type.equals("lock_password_number")){
				Intent it = new Intent();
				it.setClass(this, PasswordNumberActivity.class);
				it.putExtra("lock_has_password", type);
				it.putExtra("lock_go", type);
				startActivity(it);
			}
		} else if (helpFunctionSelector == v) { 
			// Logged under the message module as "msg"/"setting_set", and the help flag is cleared
			// before the assist check.
			String module = getResources().getString(ResourceHelper.getStringId(this, "module_message"));
			String event = "msg";
			String label = "setting_set"; 
			DataCollector2.getInstance(this).recordModuleEvent(module, event, label); 
			SettingsStore.getInstance(this).setBoolean("help_function_selector", false);
			
			// When the assist check fails, a hint dialog opens whose message has each "@" replaced
			// by the app name. When the check passes, the IconShow screen opens directly.
			boolean isAssist = SoftwareNoticeCenter.checkIsAssist(this);
			if (!isAssist) {
				String noticeInfo = getString(ResourceHelper.getStringId(this, "settings_open_help_guide_message")).replace("@", getString(ResourceHelper.getStringId(this, "app_name")));
				HintDialog helpDialog = new HintDialog(
						this,
						this,
						getString(ResourceHelper.getStringId(this,
								"settings_open_help_guide_title")),
						noticeInfo,
						getString(ResourceHelper.getStringId(this,
								"settings_open_help_guide_nagitive")),
						getString(ResourceHelper.getStringId(this,
								"settings_open_help_guide_sure")), true);
				helpDialog.show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, IconShow.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TCAgent.onResume here pairs with TCAgent.onPause in onPause.
		TCAgent.onResume(this);
		
		// The flag is cleared before the check, so IconShow opens at most once per set flag.
		if(needsRefresh){
			needsRefresh = false;
			boolean isAssist = SoftwareNoticeCenter.checkIsAssist(this);
			if (isAssist) {
				Intent intent = new Intent();
				intent.setClass(this, IconShow.class);
				startActivity(intent);
			}	
		}
		// Runs once per launched setup. The voice lock is adopted only if setup finished while the
		// user was away. The group is switched to voice and VoiceLock opens with the fromWenWen
		// flag; if voice is already the group, nothing happens.
		if (pendingVoiceLock == 1) {
			pendingVoiceLock = 0;
			if (VoicePasswordManager.getInstance(this).isVoiceSetupDone(this)) {
				String type = SettingsStore.getInstance(this).getString("lock_password_group");
				
				if (!type.equals("lock_password_voice")) {
					SettingsStore.getInstance(this).setString("lock_password_group",
						"lock_password_voice");
					Intent it = new Intent(this,VoiceLock.class);
					it.putExtra("fromWenWen", true);
					startActivity(it);
				}
			}
		}
		
		// When the entry tool reports state 1, "music_plug_in" is stored as 1. The comparison
		// skips the write when the value is already 1.
		UninstalledEntryTool uninstalledEntryTool = new UninstalledEntryTool(); 
		if(uninstalledEntryTool.getState(getApplicationContext()) == 1 && SettingsStore.getInstance(this).getInt("music_plug_in") != 1){
			SettingsStore.getInstance(this).setInt("music_plug_in", 1); 
		}
		
		// Re-read on every resume, because the lock screens opened from onClick may have changed
		// the group.
		String type = SettingsStore.getInstance(this).getString("lock_password_group");
		if(!"lock_password_no".equals(type)){
			if("lock_password_no".equals(type)){
		        if(!SettingsStore.getInstance(this).getString("lock_password_group").equals("lock_password_no")){
		        	SettingsStore.getInstance(this).setString("lock_password_group",  "lock_password_no");
		        	
		        }
		    }else if("lock_password_voice".equals(type)){
		    	// A stored voice lock falls back to none when voice support is no longer
		    	// installed, so the settings never point at a voice lock without the engine behind
		    	// it.
		    	if (!VoicePasswordManager.getInstance(this).isVoiceInstalled(this)) {
		    		SettingsStore.getInstance(this).setString("lock_password_group",  "lock_password_no");
		    	}
		    }
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the TCAgent.onResume call in onResume.
		TCAgent.onPause(this);		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Statistics state is written into the bundle before the superclass saves its own state.
		// onCreate reads it back through restoreInstanceState.
		StatisticsReporter.getInstance(this).saveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

}
