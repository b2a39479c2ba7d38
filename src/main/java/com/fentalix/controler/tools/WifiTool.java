/*
 * Reports and switches Wi-Fi through the system WifiManager. getState folds on/off, connection and
 * signal into one number, and setListener registers one receiver that turns Wi-Fi broadcasts into
 * WifiListener calls until destroy unregisters it.
 */
package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi through WifiManager: its state (0 off, -1 on without a connection, 1..4 the connection's signal level),
 * switching it on and off, and telling a listener what changes.
 */
public final class WifiTool {

	private final Context context;
	private final WifiManager wifiManager;
	private WifiListener listener;
	private BroadcastReceiver receiver;

	public WifiTool(Context context) {
		this.context = context.getApplicationContext();
		wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE);
	}

	public int getState() {
		if(!wifiManager.isWifiEnabled()) {
			return 0;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		if(info.getNetworkId() == -1) {
			return -1;
		}
		// calculateSignalLevel with 4 levels gives 0..3; adding 1 keeps connected states at 1..4,
		// clear of 0 and -1. For example, level 2 becomes 3.
		return WifiManager.calculateSignalLevel(info.getRssi(), 4) + 1;
	}

	public void enable() {
		wifiManager.setWifiEnabled(true);
	}

	public void disable() {
		wifiManager.setWifiEnabled(false);
	}

	/** The listener hears the changes until destroy. */
	public void setListener(WifiListener listener) {
		this.listener = listener;
		// Only the first call after construction or destroy registers; later calls just swap the
		// listener that the running receiver reads.
		if(receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
						WifiTool.this.listener.onWifiStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
								WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED);
					} else {
						// Network state and RSSI changes both report the full state, so a
						// disconnect arrives as -1.
						WifiTool.this.listener.onSignalLevel(getState());
					}
				}
			};
			IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			context.registerReceiver(receiver, filter);
		}
	}

	public void destroy() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			// Cleared so that a later setListener registers again.
			receiver = null;
		}
	}
}
