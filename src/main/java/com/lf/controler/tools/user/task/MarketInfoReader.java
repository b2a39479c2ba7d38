package com.lf.controler.tools.user.task;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.welcome.model.MarketInfo;

/**
 * Reads which market (app store) this copy of the app is for, from the app's configuration under the key:
 * its logo is the asset key/value.png. Null when no market is configured.
 */
public final class MarketInfoReader {

	public static MarketInfo read(Context context, String key) {
		String market = ConvertUtils.getConfig(context, key);
		if (market == null) {
			return null;
		}
		MarketInfo info = new MarketInfo();
		info.setImagePath(key + "/" + market + ".png");
		return info;
	}
}
