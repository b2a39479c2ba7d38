/*
 * Inflates the "ad_image" layout and registers an AdImageViewReceiver for
 * AdsManager.ACTION_AD_UPDATED on the given context. The registration lasts until destroy(), which
 * must run once per instance before the context goes away.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.tool.ResourceHelper;

public final class AdImageView extends AdView {
	private View view;
	private Context context;
	private BroadcastReceiver receiver;

	public AdImageView(Context context) {
		this.context = context;
		view = View.inflate(this.context, ResourceHelper.getLayoutId(this.context,
				"ad_image"), null);
		view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_poster"));
		view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_down"));
		/* 注册广播接收器 */
		IntentFilter filter = new IntentFilter(AdsManager.ACTION_AD_UPDATED);
		receiver = new AdImageViewReceiver(this); 
		this.context.registerReceiver(receiver, filter);
		
		AdsManager.getInstance(this.context).getAdCodeAt(1);
		
	}

	@Override
	public View getView() {
		return view;
	}
	
	/**
	 * Must be called only once, because a second unregisterReceiver call for the same receiver
	 * throws.
	 */
	@Override
	public void destroy() {
		context.unregisterReceiver(receiver);
	}

}
