/*
 * Configures an AliLocationManager for GPS location results that include an address. It starts a
 * one-shot location request whose result goes to a LocationListener, which reports through the
 * LocationCallback given to setCallback. A request starts either on demand or only when the stored
 * city has no position id.
 */
package com.fentalix.weather.data;

import android.content.Context;

import com.aliyun.map.location.AliLocationManager;

public final class LocationHelper {

	Context				context			= null;
	AliLocationManager	locationManager	= null;
	private LocationListener	listener		= null;
	LocationCallback		callback		= null;

	public LocationHelper(Context context) {
		listener = new LocationListener(this);
		this.context = context;
		locationManager = new AliLocationManager(this.context.getApplicationContext());
		locationManager.setNeedAddress(true);// 定位结果需包含地址

		locationManager.register(context.getPackageName());
		locationManager.setOpenGPS(true);
		locationManager.setGPSWorkFreq(3000);
		locationManager.setTimeOut(18 * 1000L);
		locationManager.setCoorType("standard");
	}

	/**
	 * A failure to start is logged, and getCurrentLocation is still called with the listener.
	 */
	private void requestLocation() {
		try {
			locationManager.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		locationManager.getCurrentLocation(listener);
	}

	public final void refreshLocation(Context context) {
		requestLocation();
	}

	public final void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	/**
	 * Locates only when the stored position id is null or empty; otherwise it does nothing.
	 */
	public final void locateIfCityUnknown(Context context) {
		WeatherStore store = new WeatherStore(context);
		String posId = store.getCityInfo().getPosId();
		if (posId == null || posId.equals(""))
			requestLocation();
	}

}
