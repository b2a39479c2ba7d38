package com.fentalix.city.model;

/**
 * A city of the city database: its name and its weather code (posID).
 */
public class HotCity {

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
