/*
 * Routes WebView download requests to the activity's download dialog with only the URL; the user
 * agent, content disposition, MIME type and length are ignored.
 */
package com.fentalix.tool.view;

import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener {
	
	private LFWebActivity activity;

	WebDownloadListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.showDownloadDialog(activity.context, url);
	}
	
}
