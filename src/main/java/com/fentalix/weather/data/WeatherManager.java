/*
 * Builds and holds the city database, the weather store and the location helper, and links
 * location results back to itself through a LocationCallback. Its other methods delegate to these
 * objects.
 */
package com.fentalix.weather.data;

import android.content.Context;

import java.util.List;

public final class WeatherManager {

	private Context	context;
	private CityDatabase	cityDatabase;
	private WeatherStore	store;
	private LocationHelper	locationHelper;
	WeatherCallback	callback;

	/**
	 * Building CityDatabase copies the bundled database and reads the hot cities on the calling
	 * thread.
	 */
	public WeatherManager(Context context) {
		this.context = context;
		// 加载数据库
		cityDatabase = new CityDatabase(this.context, "city.db");
		// 初始化本地存储
		store = new WeatherStore(context);
		// 初始化定位
		locationHelper = new LocationHelper(context);
		locationHelper.setCallback(new LocationCallback(this, context));

	}

	public final WeatherStore getStore() {
		return store;
	}

	public final String getPosId(String city) {

		return cityDatabase.getPosId(city);
	}

	public final void setCallback(WeatherCallback callback) {
		this.callback = callback;
	}

	/**
	 * Packs the name and position id into a new CityInfo and passes it to WeatherStore.
	 */
	public final void saveCity(String name, String posId) {
		CityInfo cityInfo = new CityInfo();
		cityInfo.setName(name);
		cityInfo.setPosId(posId);

		store.saveCityInfo(cityInfo);
	}

	public final CityInfo getCityInfo() {
		return store.getCityInfo();
	}

	public final List getCities() {
		return cityDatabase.getCities();
	}

	public final LocationHelper getLocationHelper() {
		return locationHelper;
	}

}
