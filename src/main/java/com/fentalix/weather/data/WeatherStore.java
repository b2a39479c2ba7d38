/*
 * Stores and reads the chosen city's name and code in the private weather_city preferences, under
 * the keys name and posId.
 */
package com.fentalix.weather.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen city, kept in preferences.
 */
public final class WeatherStore {

	private final SharedPreferences preferences;

	public WeatherStore(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("weather_city", Context.MODE_PRIVATE);
	}

	public CityInfo getCityInfo() {
		CityInfo info = new CityInfo();
		// When nothing has been saved yet, this returns a CityInfo whose name and code are both
		// null, never a null object.
		info.setName(preferences.getString("name", null));
		info.setPosId(preferences.getString("posId", null));
		return info;
	}

	public void saveCityInfo(CityInfo info) {
		preferences.edit().putString("name", info.getName()).putString("posId", info.getPosId()).commit();
	}
}
