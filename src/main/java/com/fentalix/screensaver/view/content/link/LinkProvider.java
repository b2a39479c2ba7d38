package com.fentalix.screensaver.view.content.link;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.convert.util.ConvertUtils;

/**
 * The content server's pages the phone-model screen opens: the apps known to stop the lock screen, and the
 * setup advice for this phone's model.
 */
public final class LinkProvider {
	private Context context;

	public LinkProvider(Context context) {
		this.context = context;
	}

	public String getAppMatchUrl() {
		return ConvertUtils.getServer(context) + "/AppMatch.html";
	}

	public String getPhoneMatchUrl() {
		return ConvertUtils.getServer(context) + "/PhoneMatch.html?model=" + Uri.encode(Build.MODEL);
	}
}
