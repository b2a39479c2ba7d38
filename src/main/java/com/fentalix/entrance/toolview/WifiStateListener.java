/*
 * Relays WifiTool callbacks to a WifiView's icon. Each signal level goes through
 * WifiView.updateWifiIcon, and a switch to disabled shows image_wifi_5, the same image
 * updateWifiIcon uses for level 0; a switch to enabled changes nothing here.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;

import com.fentalix.controler.tools.WifiListener;
import com.fentalix.tool.ResourceHelper;

final class WifiStateListener implements WifiListener {
	private WifiView wifiView;
	private final Context context;

	WifiStateListener(WifiView wifiView, Context context) {
		this.wifiView = wifiView;
		this.context = context;
	}

	@Override
	public final void onSignalLevel(int signalLevel) {
		WifiView
				.updateWifiIcon(this.wifiView.getIconView(), signalLevel,
						this.context);
	}

	@Override
	public final void onWifiStateChanged(boolean enable) {
		if (!enable) {
			this.wifiView
					.getIconView()
					.setBackgroundResource(
							ResourceHelper.getDrawable(this.context,
									"image_wifi_5"));
		}
	}
}
