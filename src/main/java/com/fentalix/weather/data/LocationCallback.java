package com.fentalix.weather.data;

import android.content.Context;

import com.fentalix.weather.weatherIf.WeatherService;

/**
 * Told when the location found the city: when it asks for it, the weather of the chosen city is fetched.
 */
final class LocationCallback {

	private final WeatherManager manager;
	private final Context context;

	LocationCallback(WeatherManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	void onLocated(boolean refresh) {
		if (refresh) {
			new WeatherService(context).requestWeather(manager.getCityInfo().getPosId());
		}
	}
}
