/*
 * Builds the ad dialog view by inflating the "ad_dialog" layout, filling its name, version, size
 * and info text from the AdsManager's current ad, and listening for AdsManager.ACTION_AD_UPDATED.
 * The receiver is registered on the given context in the constructor and removed in destroy().
 * Each instance must therefore get exactly one destroy() call before that context ends: skipping
 * it leaks the registration, and a second call makes unregisterReceiver throw.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.tool.ResourceHelper;

public final class AdDialogView extends AdView {
	private View view;

	private TextView nameView;
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	

	/**
	 * Kept so that destroy() unregisters on the same context the receiver was registered on.
	 */
	private Context context;
	private BroadcastReceiver receiver;

	public AdDialogView(Context context) {
		this.context = context;
		view = View.inflate(this.context, ResourceHelper.getLayoutId(this.context,
				"ad_dialog"), null);
		view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_icon"));
		nameView = (TextView) view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_name"));
		versionView = (TextView) view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_version"));
		sizeView = (TextView) view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_size"));
		infoView = (TextView) view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_info"));
		view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_down"));
		/* 注册广播接收器 */
		IntentFilter filter = new IntentFilter(AdsManager.ACTION_AD_UPDATED);
		receiver = new AdDialogViewReceiver(this); 
		this.context.registerReceiver(receiver, filter);
		/* 装载数据 */
		AdData data = AdsManager.getInstance(this.context).getCurrentAd();
		nameView.setText(data.getName());
		versionView.setText(data.getVersion());
		sizeView.setText(data.getSize());
		infoView.setText(data.getInfo());
		 
		AdsManager.getInstance(this.context).getAdCodeAt(0);
		
	}

	@Override
	public View getView() {
		return view;
	}
	@Override
	public void destroy() {
		context.unregisterReceiver(receiver);
	}

}
