package com.fentalix.city.model;

/**
 * A row of the city table found by name: its province (root) and the city.
 */
public class CityRecord {

	private String root;
	private final HotCity city = new HotCity();

	public String getRoot() {
		return root;
	}

	public HotCity getCity() {
		return city;
	}
}
