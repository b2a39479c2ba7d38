package com.aliyun.map.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Aliyun's location SDK, which can't be had here. There is no device to locate: the location is
 * the city the system property "aliyun.location.city" gives (a setting, or a test, sets it), reported on the
 * main thread; with none set, the location fails (the listener gets null).
 */
public class AliLocationManager {

	private boolean started;

	public AliLocationManager(Context context) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void register(String packageName) {
	}

	public void setOpenGPS(boolean openGps) {
	}

	public void setGPSWorkFreq(int millis) {
	}

	public void setTimeOut(long millis) {
	}

	public void setCoorType(String type) {
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void getCurrentLocation(final IAliLocationListener listener) {
		final String city = System.getProperty("aliyun.location.city");
		final boolean located = started && city != null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onReceive(located ? new AliLocation(city) : null);
			}
		});
	}
}
