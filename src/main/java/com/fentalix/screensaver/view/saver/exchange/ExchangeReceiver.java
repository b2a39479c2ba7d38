package com.fentalix.screensaver.view.saver.exchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector2;

/**
 * Counts, in the app's own statistics (module "exchange"), the skins downloaded and deleted and the
 * installs opened, by skin id.
 */
public final class ExchangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DataCollector2.getInstance(context).recordEvent("exchange", intent.getAction(), intent.getStringExtra("id"));
	}
}
