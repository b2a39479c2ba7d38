/*
 * Persists a WeatherInfo in the private "weather" SharedPreferences, using one string key per
 * field.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.weather.data.WeatherStore;

public final class WeatherStorage {

	private SharedPreferences prefs = null;
	private Context context = null;

	/**
	 * Both fields use the application context.
	 */
	protected WeatherStorage(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("weather",
				Context.MODE_PRIVATE);
		this.context = context.getApplicationContext();
	}

	protected final WeatherInfo loadWeather() {
		WeatherInfo w = new WeatherInfo();
		try {
			w.setCity(prefs.getString("City", null));
			w.setCityCode(prefs.getString("CityCode", null));
			w.setTempHigh(prefs.getString("TempHigh", null));
			w.setTempLow(prefs.getString("TempLow", null));
			w.setWeatherStr(prefs.getString("WeatherStr", null));
			w.setDayWeatherImage(prefs.getString("DayWeatherImage", null));
			w.setNightWeatherImage(prefs.getString("NightWeatherImage", null));
			w.setPublishTime(prefs.getString("PublishTime", null));
			w.setValidateTime(prefs.getString("ValidateTime", null));
			w.setCurrentTime(prefs.getString("CurrentTime", null));
			w.setTempNow(prefs.getString("TempNow", null));
			w.setSd(prefs.getString("SD", null));
			w.setWd(prefs.getString("WD", null));
			w.setWs(prefs.getString("WS", null));

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any field that was missing, or never saved, makes the whole load return null.
		if (!w.isComplete()) {
			return null;
		} else
			return w;
	}

	/**
	 * City is written from WeatherStore's saved city name, not from the fetched city, and both
	 * image codes pass through WeatherUtils.formatImage. commit writes synchronously before
	 * returning.
	 */
	protected final void saveWeather(WeatherInfo w) {
		WeatherStore s = new WeatherStore(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("City", s.getCityInfo().getName());
		editor.putString("CityCode", w.getCityCode());
		editor.putString("TempHigh", w.getTempHigh());
		editor.putString("TempLow", w.getTempLow());
		editor.putString("WeatherStr", w.getWeatherStr());
		editor.putString("DayWeatherImage",
				WeatherUtils.formatImage(w.getDayWeatherImage()));
		editor.putString("NightWeatherImage",
				WeatherUtils.formatImage(w.getNightWeatherImage()));
		editor.putString("PublishTime", w.getPublishTime());
		editor.putString("ValidateTime", w.getValidateTime());
		editor.putString("CurrentTime", w.getCurrentTime());
		editor.putString("TempNow", w.getTempNow());
		editor.putString("SD", w.getSd());
		editor.putString("WD", w.getWd());
		editor.putString("WS", w.getWs());
		editor.commit();
	}

}
