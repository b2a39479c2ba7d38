package com.fentalix.controler.tools;

/**
 * Told by WifiTool when Wi-Fi is switched and when its connection's state or signal changes.
 */
public interface WifiListener {

	/** The state as WifiTool.getState gives it. */
	void onSignalLevel(int signalLevel);

	void onWifiStateChanged(boolean enable);
}
