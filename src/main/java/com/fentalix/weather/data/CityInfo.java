package com.fentalix.weather.data;

/**
 * The city the weather is for: its name and weather code.
 */
public class CityInfo {

	private String name;
	private String posId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}
}
