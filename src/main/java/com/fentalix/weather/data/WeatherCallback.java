package com.fentalix.weather.data;

/**
 * What the settings' city screen hands WeatherManager to hear of the city.
 */
public interface WeatherCallback {
}
