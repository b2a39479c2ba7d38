/*
 * Runs on its own thread. It fetches and saves weather only when the city code exists in the city
 * database and the network is available, then broadcasts "show_weather_action_on" so receivers
 * read whatever is stored.
 */
package com.fentalix.weather.weatherIf;

import android.content.Intent;
import android.os.Looper;

import com.convert.util.ConvertUtils;
import com.fentalix.weather.data.CityDatabase;

final class WeatherTask implements Runnable {
	private WeatherService service;
	private String cityCode;

	WeatherTask(WeatherService service) {
		this.service = service;
		this.cityCode = service.cityCode;
	}

	@Override
	public final void run() {
		Looper.prepare();

		// Constructing CityDatabase here also runs the bundled database copy step.
		CityDatabase db = new CityDatabase(this.service.context, "city.db");

		if (db.hasCity(this.cityCode)) {
			if (ConvertUtils.isNetworkAvailable(this.service.context)) {
				WeatherFetcher fetch = new WeatherFetcher(this.service.context,
						this.cityCode);
				fetch.updateWeather();
			}
		}
		Intent intent = new Intent("show_weather_action_on");
		this.service.context.sendBroadcast(intent);
	}
}
