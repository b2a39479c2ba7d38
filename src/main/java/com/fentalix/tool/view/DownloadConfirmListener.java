/*
 * Positive-button handler for a download confirmation dialog, which passes the stored URL to
 * DownloadStarter using the web activity's context.
 */
package com.fentalix.tool.view;

import android.content.DialogInterface;

import com.fentalix.controler.tools.download.DownloadStarter;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	
	private LFWebActivity activity;
	private final String url;

	DownloadConfirmListener(LFWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadStarter.start(activity.context, this.url);
	}

}
