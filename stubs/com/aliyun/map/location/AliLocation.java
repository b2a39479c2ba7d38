package com.aliyun.map.location;

/**
 * Stand-in for Aliyun's location SDK, which can't be had here: a location, of which the app reads the city.
 */
public class AliLocation {

	private final String cityInfo;

	AliLocation(String cityInfo) {
		this.cityInfo = cityInfo;
	}

	public String getCityInfo() {
		return cityInfo;
	}
}
