package com.fentalix.weather.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.convert.util.ConvertUtils;
import com.fentalix.weather.weatherIf.WeatherService;

/**
 * The weather's watch on the network: when it comes back, the weather is shown from the store or fetched anew.
 */
public final class DefineBroadcast extends BroadcastReceiver {

	private final Context context;

	public DefineBroadcast(Context context) {
		this.context = context.getApplicationContext();
	}

	public void register() {
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConvertUtils.isNetworkAvailable(context)) {
			new WeatherService(context).showCachedOrFetch();
		}
	}
}
