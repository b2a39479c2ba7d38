/*
 * Drives the web activity's progress bar from page load progress and, when showPageTitle is set,
 * its title text from the received page title.
 */
package com.fentalix.tool.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentalix.tool.ResourceHelper;

final class LFWebChromeClient extends WebChromeClient {
	
	private LFWebActivity activity;

	LFWebChromeClient(LFWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Progress values of 99 and 100 hide the bar, and 0 to 98 show it at that value.
		if (newProgress > 98) {
        	activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		// The title TextView is looked up by resource name through ResourceHelper each time a
		// title arrives.
		if(activity.showPageTitle) {
			TextView textView = (TextView) activity.findViewById(ResourceHelper.getViewId(activity.context, "strategy_activity_title"));
            textView.setText(title);
		}
		super.onReceivedTitle(view, title);
	}
	
}
