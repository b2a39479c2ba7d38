/*
 * Handles one location result. It stops the manager, resolves the city through CityLookup, and
 * tells the helper's callback whether weather should be refreshed. Any exception, including one
 * from a missing callback, is swallowed.
 */
package com.fentalix.weather.data;

import com.aliyun.map.location.AliLocation;
import com.aliyun.map.location.IAliLocationListener;

final class LocationListener implements IAliLocationListener {

	private LocationHelper	helper;

	LocationListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onReceive(AliLocation location) {
		String newCityId = null;
		String oldCityId = null;

		try {
			// 关闭定位
			helper.locationManager.stop();

			if (location == null)
				return;

			String cityStr = location.getCityInfo();
			if (cityStr == null || cityStr.equals(""))
				// 定位结果无城市信息时使用默认城市
				new CityLookup(helper.context).resolveCity("北京");
			else {
				WeatherStore store = new WeatherStore(helper.context);
				oldCityId = store.getCityInfo().getPosId();

				CityLookup lookup = new CityLookup(helper.context);
				newCityId = lookup.resolveCity(cityStr);
			}

			// oldCityId is still null here when the location had no city info, so that case also
			// asks for a refresh.
			if (oldCityId == null || oldCityId.equals("")) { // 定位之前的城市未知,仍然要刷新天气
				helper.callback.onLocated(true);
				return;
			}

			if (newCityId == null || newCityId.equals(""))
				// 定位的城市未知，不做处理
				return;

			// For example, a stored id "A" and a located id "B" give onLocated(true), and equal
			// ids give false.
			helper.callback.onLocated(!oldCityId.equals(newCityId)); // 定位成功，根据城市是否有变要求是否刷新天气

		} catch (Exception e) {
			// 定位处理失败时忽略
		}
	}

}
