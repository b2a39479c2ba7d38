package com.fentalix.weather.data;

import android.content.Context;

/**
 * Finds a city's weather code in the city database and makes that city the chosen one.
 */
public final class CityLookup {

	private final Context context;

	public CityLookup(Context context) {
		this.context = context;
	}

	/** The city's code; null, and the chosen city left as it is, when the database does not know it. */
	public String resolveCity(String name) {
		String posId = new CityDatabase(context, "city.db").getPosId(name);
		if (posId != null) {
			CityInfo info = new CityInfo();
			info.setName(name);
			info.setPosId(posId);
			new WeatherStore(context).saveCityInfo(info);
		}
		return posId;
	}
}
