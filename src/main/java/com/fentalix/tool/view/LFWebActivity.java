/*
 * Hosts a WebView screen whose views are all found by resource name through ResourceHelper.
 * onCreate wires the back, forward, close and share buttons, turns on JavaScript, installs the
 * page, chrome and download callbacks, and then loads the address from the launching intent's
 * showUri extra, which it keeps in url. showDownloadDialog asks before a download, and its confirm
 * button passes the address to DownloadConfirmListener. onDestroy releases the WebView.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fentalix.tool.ResourceHelper;

/**
 * The in-app browser: shows the page of the extra showUri with its loading progress and its title, goes back and
 * forward through the pages opened from it, shares the address, and asks before a download.
 */
public class LFWebActivity extends Activity implements View.OnClickListener {
	Context context;
	ProgressBar progressBar;
	boolean showPageTitle = true;
	WebView webView;
	View backButton;
	View forwardButton;
	String url;
	private View closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(ResourceHelper.getLayoutId(this, "activity_lf_web"));
		progressBar = (ProgressBar) findViewById(ResourceHelper.getViewId(this, "strategy_activity_progress"));
		webView = (WebView) findViewById(ResourceHelper.getViewId(this, "strategy_activity_webview"));
		backButton = findViewById(ResourceHelper.getViewId(this, "strategy_activity_go_back"));
		backButton.setOnClickListener(this);
		forwardButton = findViewById(ResourceHelper.getViewId(this, "strategy_activity_go_forward"));
		forwardButton.setOnClickListener(this);
		closeButton = findViewById(ResourceHelper.getViewId(this, "strategy_activity_close"));
		closeButton.setOnClickListener(this);
		findViewById(ResourceHelper.getViewId(this, "strategy_activity_share")).setOnClickListener(new ShareClickListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new LFWebViewClient(this));
		webView.setWebChromeClient(new LFWebChromeClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		url = getIntent().getStringExtra("showUri");
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Back and forward do nothing when the history has no page in that direction, so a tap at
		// either end keeps the current page.
		if (v == backButton && webView.canGoBack()) {
			webView.goBack();
		} else if (v == forwardButton && webView.canGoForward()) {
			webView.goForward();
		} else if (v == closeButton) {
			finish();
		}
	}

	void showDownloadDialog(Context context, String url) {
		// The dialog shows the address as its message; the cancel button has no listener, so it
		// only closes the dialog.
		new AlertDialog.Builder(context)
				.setTitle(ResourceHelper.getStringId(context, "web_download_title"))
				.setMessage(url)
				.setPositiveButton(ResourceHelper.getStringId(context, "web_download_confirm"),
						new DownloadConfirmListener(this, url))
				.setNegativeButton(ResourceHelper.getStringId(context, "web_download_cancel"), null)
				.show();
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed after the activity's own teardown so that its page and
		// resources do not outlive the screen.
		super.onDestroy();
		webView.destroy();
	}
}
