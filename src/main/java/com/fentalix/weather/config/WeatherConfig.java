/*
 * Holds mutable static weather settings; cacheDuration is 7,200,000 milliseconds, two hours.
 */
package com.fentalix.weather.config;

public final class WeatherConfig {

	public static int	updateCount	= 0;
	public static int	cacheDuration	= 1000 * 60 * 120;
	public static boolean	refreshing		= false;	

}
