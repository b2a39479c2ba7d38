/*
 * Builds the "latest recommendation" panel from the AdsManager's current ad, filling name,
 * version, size, info and a title that falls back to a default text. It reads the current ad code
 * and the codes at indexes 0, 2 and 3 once at construction. It looks up the first entry of group
 * "33" for the "more" button, requesting the group when nothing is cached. One receiver handles
 * both AdsManager.ACTION_IMAGE_LOADED and EntryManager.ACTION_ENTRY_UPDATED and stays registered
 * until destroy(). destroy() also recycles the bitmaps of the icon and both image views.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * 最新推荐视图类
 */
public final class EntranceAdView extends AdView {
	private View view;

	/**
	 * The image views, ad codes, context and entry are package-visible, so the receiver and click
	 * listener in this package can use them directly.
	 */
	ImageView iconView;
	private TextView nameView;
	private TextView titleView;
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	ImageView image01View;
	ImageView image02View;
	private ImageView moreView;

	private BroadcastReceiver receiver;
	
	String adCode;
	String adCode0;
	String adCode2; 
	String adCode3; 
	
	Context context;
	/**
	 * Stays null until a group "33" entry is found, and the "more" click ignores taps until then.
	 */
	Entry entry;
	
	public EntranceAdView(Context context) {
		
		this.context = context;
	
		view = View.inflate(this.context, ResourceHelper.getLayoutId(this.context,
				"ad_activity"), null);

		iconView = (ImageView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_icon"));
		nameView = (TextView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_name"));
		titleView = (TextView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_title"));

		/* 版本 */
		versionView = (TextView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_version"));
		/* 大小 */
		sizeView = (TextView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_size"));
		/* 信息 */
		infoView = (TextView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_info"));
		
		image01View = (ImageView) view.findViewById(ResourceHelper
				.getViewId(this.context, "ad_app_image01"));
		image02View = (ImageView) view.findViewById(ResourceHelper
				.getViewId(this.context, "ad_app_image02"));
		moreView = (ImageView) view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_dialog_more"));
		// The context must be an Activity, or this cast throws ClassCastException.
		String where = ((Activity) this.context).getIntent().getStringExtra(
				"where");
		if (where != null && where.equals("app_recommend")) {
			moreView.setVisibility(View.GONE);
		} else {
			moreView.setVisibility(View.VISIBLE);
		}

		moreView.setOnClickListener(new EntranceAdViewClickListener(this));
		view.findViewById(ResourceHelper.getViewId(
				this.context, "ad_app_down"));
		LinearLayout ll_layout = (LinearLayout) view.findViewById(ResourceHelper.getViewId(this.context, "ad_app_layout"));
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		// Sets the layout to two fifths of the screen height. For example, an 800 px screen gives
		// (800<<1)/5 = 320 px.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (height<<1)/5);
		ll_layout.setLayoutParams(lp);

		/* 注册广播接收器 */
		IntentFilter filter = new IntentFilter(AdsManager.ACTION_IMAGE_LOADED);
		filter.addAction(EntryManager.ACTION_ENTRY_UPDATED);
		receiver = new EntranceAdViewReceiver(this);
		this.context.registerReceiver(receiver, filter);

		/* 装载数据 */
		AdData data = AdsManager.getInstance(this.context).getCurrentAd();
		nameView.setText(data.getName());
		versionView.setText(data.getVersion());
		sizeView.setText(data.getSize());
		
		String title = data.getTitle();
		
		title = title == null || title.equals("") ? "小编推荐" : title;
		titleView.setText(title);
		infoView.setText(data.getInfo());
		
		// Each code is read once here. Later changes in AdsManager are not reflected in these
		// fields.
		adCode = AdsManager.getInstance(this.context).getAdCode();
		adCode0 = AdsManager.getInstance(this.context).getAdCodeAt(0);
		adCode2 = AdsManager.getInstance(this.context).getAdCodeAt(2);
		adCode3 = AdsManager.getInstance(this.context).getAdCodeAt(3);
	
		/* 获取“更多”入口 */
		String entryId = "33";
		// A null result triggers a request, whose answer can arrive through the
		// ACTION_ENTRY_UPDATED receiver registered above. An empty list leaves entry null.
		ArrayList<Entry> entrys = EntryManager.getInstance(context).getEntries(entryId, -1);
		if(entrys == null) {
			EntryManager.getInstance(context).requestEntries(entryId);
		} else {
			if(entrys.size() > 0) {
				 entry = entrys.get(0);
			}
		}
	
		
		
	}

	/**
	 * Only a BitmapDrawable has its bitmap recycled; any other drawable type is caught and
	 * skipped. The image view is cleared whenever it had a drawable.
	 */
	private void recycleBitmap(ImageView iv) {
		Drawable drawable = iv.getDrawable();
		if (drawable != null) { 
			try {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				Bitmap bitmap = bd.getBitmap();
				
				if (bitmap != null) { 
					bitmap.recycle();
				}
			} catch (ClassCastException e) {
			}// 不做处理
			
			iv.setImageBitmap(null);
		}
	}
	
	@Override
	public View getView() {
		return view;
	}

	@Override
	public void destroy() {
		// The recycled bitmaps must never be drawn again, so call this only once the view is no
		// longer shown. Call it only once, because a repeated unregister throws.
		recycleBitmap(iconView);
		recycleBitmap(image01View);
		recycleBitmap(image02View);
		context.unregisterReceiver(receiver);
	}

}
