package com.fentalix.weather.weatherIf;

/**
 * Turns the weather server's values into the stored ones: temperatures "25℃" -> "25°C", images "d1.gif" -> "1".
 */
public final class WeatherUtils {

	private static int degrees(String temp) {
		return Integer.parseInt(temp.replaceAll("[^-0-9]", ""));
	}

	public static boolean isFirstLower(String first, String second) {
		return degrees(first) < degrees(second);
	}

	public static String formatTemp(String temp) {
		return degrees(temp) + "°C";
	}

	public static String formatImage(String image) {
		return image.replaceAll("[^0-9]", "");
	}
}
