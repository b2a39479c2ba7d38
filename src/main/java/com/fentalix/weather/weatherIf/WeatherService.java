/*
 * The front end of the weather feature. It reads cached weather and checks whether the cache has
 * expired. If it has, it starts a WeatherTask thread for the stored city's position id; a valid
 * cache instead leads to an immediate "show_weather_action_on" broadcast.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.Intent;

import com.fentalix.weather.data.WeatherManager;
import com.fentalix.weather.data.WeatherStore;
import com.fentalix.weather.utils.DefineBroadcast;

public final class WeatherService {

	private DefineBroadcast broadcaster;
	private WeatherStorage storage;
	Context context;
	String cityCode;

	public WeatherService(Context context) {
		broadcaster = new DefineBroadcast(context);
		storage = new WeatherStorage(context);
		this.context = context;
	}

	/**
	 * When the current temperature is the "暂无实况" placeholder, the last two characters of high and
	 * low are stripped and their average is used. For example, "28xx" and "21xx" give (28+21)/2 =
	 * 24.5, truncated to "24".
	 */
	public final WeatherInfo getWeatherInfo(Context context) {
		WeatherInfo info = storage.loadWeather();
		if (info != null && "暂无实况".equals(info.getTempNow())) {
			String h = info.getTempHigh().substring(0,
					info.getTempHigh().length() - 2);
			String l = info.getTempLow().substring(0,
					info.getTempLow().length() - 2);
			float temp_now = (Float.parseFloat(h) + Float.parseFloat(l)) / 2;
			info.setTempNow(String.valueOf((int) temp_now));
		}
		return info;
	}

	public final void register() {
		this.broadcaster.register();
	}

	/**
	 * WeatherTask copies cityCode in its constructor before the thread starts, so a later call
	 * does not change a task that is already running.
	 */
	public final void requestWeather(String cityCode) {
		this.cityCode = cityCode;
		WeatherTask task = new WeatherTask(this);
		new Thread(task).start();
	}

	public final void unregister() {
		this.broadcaster.unregister();
	}

	/**
	 * Stale or missing cache triggers location only if no city is stored, and then fetches for the
	 * position id read before that location request.
	 */
	public final void showCachedOrFetch() {
		if (checkWeatherValidate()) {
			Intent i = new Intent("show_weather_action_on");
			this.context.sendBroadcast(i);
		} else {
			String posId = new WeatherStore(context).getCityInfo().getPosId();
			new WeatherManager(context).getLocationHelper().locateIfCityUnknown(context);
			requestWeather(posId);
		}
	}

	/**
	 * The cache is valid only when the stored weather is complete and its expiry is later than
	 * now.
	 */
	private boolean checkWeatherValidate() {
		WeatherInfo stored = new WeatherStorage(this.context).loadWeather();
		String validateTime = stored == null ? null : stored.getValidateTime();
		if (validateTime != null) {
			long current = System.currentTimeMillis();
			return Long.parseLong(validateTime) > current ? true : false;
		}
		return false;
	}

}
