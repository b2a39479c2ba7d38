/*
 * Keeps the web activity's back and forward buttons in step with WebView history, and keeps
 * followed links inside the same WebView.
 */
package com.fentalix.tool.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentalix.tool.ResourceHelper;

final class LFWebViewClient extends WebViewClient {
	
	private LFWebActivity activity;
	
	LFWebViewClient(LFWebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// After each page finishes, each button swaps between an enabled and a disabled drawable,
		// according to canGoBack and canGoForward.
		if (activity.webView.canGoBack()) {
			activity.backButton.setBackgroundResource(ResourceHelper.getDrawableId(activity.context, "dw_btn_bot_left"));
		} else {
			activity.backButton.setBackgroundResource(ResourceHelper.getDrawableId(activity.context, "btn_bot_back_disable"));
		}
		if (activity.webView.canGoForward()) {
			activity.forwardButton.setBackgroundResource(ResourceHelper.getDrawableId(activity.context, "dw_btn_bot_right"));
		} else {
			activity.forwardButton.setBackgroundResource(ResourceHelper.getDrawableId(activity.context, "btn_bot_right_disable"));
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Following a link reveals the bottom bar view and loads the URL in this WebView;
		// returning true keeps the system from handling the URL itself.
		activity.findViewById(ResourceHelper.getViewId(activity.context, "strategy_activity_bottom")).setVisibility(View.VISIBLE);
		view.loadUrl(url);
		return true;
	}
	
}
