/*
 * Builds the view for one entry from an inflated layout. Entries whose intent has match "tool" get
 * a widget chosen by the entry text, placed in entrance_item_layout, and unavailable records
 * whether none could be made. Every other entry shows its text and image, with a receiver that
 * fills in the image once it loads, plus a click listener. getView hands the built view over once.
 */
package com.fentalix.entrance.view.freedom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.toolview.CleanToolView;
import com.fentalix.entrance.toolview.JumpToolView;
import com.fentalix.entrance.toolview.LenovoCleanToolView;
import com.fentalix.entrance.toolview.LightToolView;
import com.fentalix.entrance.toolview.MobileDataView;
import com.fentalix.entrance.toolview.RecommendedWallView;
import com.fentalix.entrance.toolview.WifiView;
import com.fentalix.entrance.toolview.da.DaContentView;
import com.fentalix.entrance.toolview.da.DaToolView;
import com.fentalix.tool.ResourceHelper;

public final class EntranceItemView {
	private View v;
	Entry entry;
	/**
	 * Registered only when the image was missing at bind time; it unregisters and clears itself
	 * when this entry's image arrives.
	 */
	BroadcastReceiver imageReceiver;
	/**
	 * 条目是否没有可显示的工具视图
	 */
	public boolean unavailable;

	/**
	 * The layout must contain the ids that bindEntry looks up for its path.
	 */
	public EntranceItemView(Context context, Entry entry){
		this.entry = entry;
		v = View.inflate(context, ResourceHelper.getLayoutId(context, "mobi_h_entrance_item"),null);
		bindEntry(entry,context);
	}

	/**
	 * itemResLayout is a layout name resolved through ResourceHelper, such as
	 * mobi_h_entrance_banner_item from BannerEntranceView.
	 */
	public EntranceItemView(Context context, Entry entry,String itemResLayout){
		this.entry=entry;
		v = View.inflate(context, ResourceHelper.getLayoutId(context, itemResLayout)
				,null);
		bindEntry(entry,context);
	}

	/**
	 * 获取Activity在Manifest里面定义的description
	 */
	static String getDescription(Context cx){
		// The context must be an Activity; null comes back when its manifest entry has no
		// description resource or is not found.
		try {
			PackageManager pm = cx.getPackageManager();
			Activity activity = (Activity) cx;
			ComponentName componentName=activity.getComponentName();
			ActivityInfo info=pm.getActivityInfo(componentName, 0);
			if(info.descriptionRes != 0)
				return cx.getString(info.descriptionRes);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	private void bindEntry(final Entry entry,final Context context){
		// A missing match extra or any value other than "tool" takes the text-and-image path.
		String model= entry.getIntent().getStringExtra("match");
		if(model != null && model.equals("tool")){
			// The entry text names the tool type; an unknown type leaves toolView null.
			String type = entry.getText();
			LinearLayout toolView = null;
			if(type.equals("clean")){//内建清理功能
				toolView = new CleanToolView(context);
			} else if (type.equals("jump")) {
				toolView = new JumpToolView(context, entry);
			} else if (type.equals("light")) {
				toolView = new LightToolView(context);
			} else if (type.equals("mobiledata")) {
				toolView = new MobileDataView(context);
			} else if (type.equals("wifi")) {
				toolView = new WifiView(context);
			} else if (type.equals("lenovo_clean")) {
				toolView = new LenovoCleanToolView(context);
			} else if (type.equals("pop_gg")) {
				DaContentView pop = new DaContentView(context);
				// These two widgets are used only when isUnavailable reports false; otherwise the
				// item counts as unavailable.
				if(!pop.isUnavailable()){
					toolView = pop;
				}
			} else if (type.equals("banner_gg")) {
				DaToolView banner = new DaToolView(context);
				if(!banner.isUnavailable()){
					toolView = banner;
				}
			} else if (type.equals("recommended_wall")) {
				toolView = new RecommendedWallView(context, entry);
			}
			if(toolView == null){
				// unavailable is set only on the tool path; text-and-image items keep the default
				// false.
				unavailable=true;
			}else{
				unavailable=false;
				LinearLayout layout = (LinearLayout) v.findViewById(ResourceHelper.getResourceId(context, "entrance_item_layout"));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
						, LinearLayout.LayoutParams.MATCH_PARENT);			
				layout.addView(toolView,layoutParams);
			}
		}else{
			TextView textView = (TextView) v.findViewById(ResourceHelper.getResourceId(context,"entrance_item_text"));
			final ImageView imageView = (ImageView) v.findViewById(ResourceHelper.getResourceId(context,"entrance_item_image"));
			// A null text leaves whatever the layout defines.
			if(entry.getText()!=null){
				textView.setText(entry.getText());
			}
			Bitmap bm=entry.getRealImage(context);
			if(bm!=null){
				imageView.setImageBitmap(bm);
				imageView.setVisibility(View.VISIBLE);
			}else{
				// The image is not ready yet, so a receiver waits for the image-loaded broadcast.
				IntentFilter filter = new IntentFilter(EntryManager.ACTION_IMAGE_LOADED);
				imageReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if(action.equals(EntryManager.ACTION_IMAGE_LOADED)){
							String entryId = intent.getStringExtra("id");
							// The broadcast must carry an "id" extra; broadcasts for other entries
							// are ignored.
							if(entryId.equals(entry.getId())){
								Bitmap bm=entry.getRealImage(context);
								if(bm!=null){
									imageView.setImageBitmap(bm);
								}
								// The receiver is removed even if getRealImage still returns null,
								// so it fires at most once for this entry.
								if(imageReceiver!=null){
									context.unregisterReceiver(imageReceiver);
									imageReceiver=null;
								}
							}
						}
					}
				};
				context.registerReceiver(imageReceiver, filter);
			}
			// Only text-and-image items get a click listener; tool widgets handle their own input.
			v.setOnClickListener(new EntranceItemClickListener(this, context, entry));
		}
	}

	/**
	 * 获取条目视图，只能获取一次
	 */
	public final View getView(){
		// The field is cleared, so a second call returns null and the caller owns the view.
		View view=v;
		v=null;
		return view;
	}

}
