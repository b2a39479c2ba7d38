package com.fentalix.controler.tools.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The app's settings, kept in its preferences. getInstance takes null once the app has started.
 * Each change is told to the settings screens (action_settings_refresh, with the key).
 */
public final class SettingsStore {

	private static SettingsStore instance;
	/** Defaults the code implies; any other key is false, 0 or "". */
	private static final HashMap<String, Object> DEFAULTS = new HashMap<String, Object>();
	static {
		DEFAULTS.put("lock_password_group", "lock_password_no");
		DEFAULTS.put("show_phone_message", Boolean.TRUE);
		/* the content server's base address; tests and the start command point it at the stand-in */
		DEFAULTS.put("content_server", "http://203.0.113.10");
		/* the weather server's base address */
		DEFAULTS.put("weather_server", "http://www.weather.com.cn");
	}

	private final Context context;
	private final SharedPreferences preferences;

	private SettingsStore(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private void changed(String key) {
		context.sendBroadcast(new Intent("action_settings_refresh").putExtra("key_settings_refresh", key));
	}

	public static synchronized SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore(context);
		}
		return instance;
	}

	private Object getDefault(String key, Object value) {
		return DEFAULTS.containsKey(key) ? DEFAULTS.get(key) : value;
	}

	public Boolean getBoolean(String key) {
		return preferences.getBoolean(key, (Boolean) getDefault(key, Boolean.FALSE));
	}

	public int getInt(String key) {
		return preferences.getInt(key, (Integer) getDefault(key, 0));
	}

	public String getString(String key) {
		return preferences.getString(key, (String) getDefault(key, ""));
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
		changed(key);
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
		changed(key);
	}

	public void setInt(String key, int value) {
		putInt(key, value);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
		changed(key);
	}

	public void setString(String key, String value) {
		putString(key, value);
	}
}
