package com.fentalix.da.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;

/**
 * DaEngine's network watch: when the network is back and the ad switch was never got or failed, asks for it again.
 */
final class DaConnectivityReceiver extends BroadcastReceiver {

	private final DaEngine engine;

	DaConnectivityReceiver(DaEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DaStatusManager manager = DaStatusManager.getInstance(engine.appContext);
		GettingStatus status = manager.getSwitchStatus();
		if (ConvertUtils.isNetworkAvailable(context)
				&& (status == GettingStatus.NEVER_GOT || status == GettingStatus.GET_FAILED)) {
			manager.requestSwitch();
		}
	}
}
