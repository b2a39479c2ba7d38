package com.fentalix.controler.tools.infor;

/**
 * The weather: a weather.weatherIf.WeatherInfo, null until the weather is known.
 */
public final class WeatherInfoHolder extends InforData {

	WeatherInfoHolder() {
		super(null);
	}
}
