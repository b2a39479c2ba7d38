/*
 * Hosts one embedded child screen, chosen by the launching intent's "comResourceType" extra, or
 * shows a disconnect view when no network is available. onCreate registers a receiver that closes
 * the activity on the "screen_web_not_refresh" broadcast, then calls loadContent. loadContent
 * clears the container before filling it, and showingDisconnect records which branch ran so
 * onResume retries only after a disconnect. The receiver is unregistered in onDestroy.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.view.WebDisconnectView;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

public class LSNetStateActivity extends ActivityGroup {

	private BroadcastReceiver netStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("screen_web_not_refresh".equals(action)) {
				finish();
			}
		}

	};
	private RelativeLayout contentLayout;
	
	/**
	 * True while the disconnect view is shown; onResume uses it to run loadContent again, so
	 * returning to the screen with the network back replaces the disconnect view.
	 */
	boolean showingDisconnect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceHelper.getLayoutId(this, "activity_wpnet_state"));

		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_web_not_refresh");
		registerReceiver(netStateReceiver, filter);

		contentLayout = (RelativeLayout) findViewById(ResourceHelper.getId(this, "wpnet_state_layout"));
		loadContent();
	}
	
	final void loadContent() {
		int width;
		// Clearing first keeps repeated calls from onResume from stacking views in the container.
		contentLayout.removeAllViews();
		if (ConvertUtils.isNetworkAvailable(this)) {
			// Expects the launching intent to carry extras. "-5" embeds HomeActivity, while "-4"
			// and "-3" embed LSTileActivity and forward all extras so the child reads the same
			// resource type.
			String type = getIntent().getExtras().getString("comResourceType");
			Intent intent = new Intent();
			if (DataCollector.getLaunchMode() == 1) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if ("-5".equals(type)) {
				intent.setClass(this, HomeActivity.class);
			} else if ("-4".equals(type)
					|| "-3".equals(type)) {
				intent.setClass(this, LSTileActivity.class);
				intent.putExtras(getIntent().getExtras());
			}
			// The child runs under this group's local activity manager with id "firstview". Its
			// window decor view is placed in the container at the full display width.
			View viewForList = this.getLocalActivityManager()
					.startActivity("firstview", intent).getDecorView();
			width = this.getWindowManager().getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
					width, LayoutParams.MATCH_PARENT);
			contentLayout.addView(viewForList, listParams);
			contentLayout
					.setMinimumWidth(this.getWindowManager().getDefaultDisplay()
							.getWidth());
			
			showingDisconnect = false;
		} else {
			View view = new WebDisconnectView(this);
			view.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			contentLayout.addView(view);
			
			showingDisconnect = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(netStateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		
		if (showingDisconnect) {
			loadContent();
		}
	}
}
