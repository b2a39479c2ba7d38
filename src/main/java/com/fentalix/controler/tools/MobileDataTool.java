package com.fentalix.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Mobile data through ConnectivityManager: whether the phone is connected over mobile data. The public API
 * lets no app switch mobile data, so enable and disable open the system's mobile network settings for the
 * user to do it; a listener hears when the mobile connection comes or goes.
 */
public final class MobileDataTool {

	/** Told when the mobile data connection comes or goes. */
	public interface Listener {
		void onMobileDataChanged(boolean enabled);
	}

	private final Context context;
	private final ConnectivityManager connectivityManager;
	private BroadcastReceiver receiver;

	public MobileDataTool(Context context) {
		this.context = context.getApplicationContext();
		connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isEnabled() {
		NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	public void enable() {
		openSettings();
	}

	public void disable() {
		openSettings();
	}

	private void openSettings() {
		context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The listener (null: none) hears the changes until destroy. */
	public void setListener(final Listener listener) {
		destroy();
		if(listener != null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					listener.onMobileDataChanged(isEnabled());
				}
			};
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public void destroy() {
		if(receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
