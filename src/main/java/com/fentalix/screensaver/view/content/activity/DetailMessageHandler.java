/*
 * Runs the detail screen's follow-up actions on the looper thread it was created on, picking the
 * action by message code and reading and writing state on the DetailBroadCast it was built with.
 * Each branch that touches the loading dialog dismisses it only while loadingShown is true and
 * then clears that flag, so a repeated message does not dismiss twice. Code 1 then opens the
 * preview activity. Code 2 downloads for an ad resource or else shares or toasts, may show a
 * one-time model notice, and switches screen_switcher on. Code 3 opens the detail dialog, code 4
 * only closes the loading dialog, and code 10 refreshes the gallery adapter.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.ShareContent;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.builder.ShareContentBuilder;
import com.fentalix.controler.tools.spread.content.BaseShareContent;
import com.fentalix.da.wrapper.AdStatusChecker;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.content.adapter.PreviewGalleryAdapter;
import com.fentalix.screensaver.view.content.view.DetailDialogHelper;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.screensaver.view.tools.notify.NotifyMessage;
import com.fentalix.tool.ResourceHelper;

final class DetailMessageHandler extends Handler {
	
	
	private DetailBroadCast activity;
	
	DetailMessageHandler(DetailBroadCast activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage (Message msg){
		
		
		// The preview starts only if the loading dialog was showing, so a message 1 with no
		// visible dialog opens nothing.
		if(msg.what == 1){
			if(activity.loadingDialog != null){
				if(activity.loadingShown){
					activity.loadingDialog.dismiss();
					activity.loadingShown = false;
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.setClass(activity, ScreenPreviewActivity.class);
					activity.startActivity(intent);
				}
			}
		}else if (msg.what == 2) {
			
			
			// Ad resources take the download path only while ads are enabled; otherwise they go
			// through the share path like any other resource.
			if(activity.getCurrentResource().getIsAD() && AdStatusChecker.getInstance(activity).isEnabled()){
				if(activity.loadingDialog != null){
					if(activity.loadingShown){
						activity.loadingDialog.dismiss();
						activity.loadingShown = false;
					}
				}
				
				// Keeps everything after the first underscore of the introduction, so "x_abc"
				// gives "abc"; with no underscore indexOf returns -1, the start index becomes 0
				// and the whole introduction is used.
				String apkUri = activity.getCurrentResource().getIntroduction().substring(activity.getCurrentResource().getIntroduction().indexOf("_") + 1);
				ConvertUtils.startDownload(activity, new String[]{apkUri});
			
			}else{
				if(activity.loadingDialog != null){
					if(activity.loadingShown){
						activity.loadingDialog.dismiss();
						activity.loadingShown = false;
					}
				}
				
				
				// Sharing happens only when the "software_detail" share point is enabled;
				// otherwise the user just gets a success toast.
				if(ShareManager.getInstance(activity).isEnabled("software_detail")){
					activity.previewBitmap = ResourceManager.getInstance(activity).getPreviewBitmap(activity.getCurrentResource(), -1, -1, true);

					// With no preview bitmap, the generic share entry is shown instead of an image
					// share.
					if(activity.previewBitmap !=null){
						BitmapDrawable drawable = new BitmapDrawable(activity.previewBitmap);
						ShareContent content = new ShareContent("software_detail", 9);
						content.setImage(drawable);
						content.setText(activity.getCurrentResource().getIntroduction());
						content.setUrl("http://www.screensaver-share.example/share.html?id=" + activity.getCurrentResource().getResourceId());
						ConvertUtils.share(activity, content);
					}else {
						BaseShareContent shareEntry = new ShareContentBuilder(activity.getApplicationContext())
								.build("software_detail", "", null);
						ShareManager.getInstance(activity).showShare(shareEntry, 3, true, 0);
					}
				}else {
					activity.toastHelper.show(activity, activity.getString(ResourceHelper.getStringId(activity, "toast_resource_load_success")), Toast.LENGTH_SHORT);
				}
				
				SharedPreferences globalPreferences = activity.getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
				boolean showModelRecommendation = globalPreferences.getBoolean("already_set_screen", false);
				// already_set_screen is written true before the notice is built, so the notice is
				// added and shown only while the preference is still unset.
				if(!showModelRecommendation){
					
					SharedPreferences.Editor editor = globalPreferences.edit();
					editor.putBoolean("already_set_screen", true);
					editor.commit();
					
					final NotifyMessage notifyMessage = new NotifyMessage();
					notifyMessage.setMessage("尚未适配机型，点此设置更稳定！");
					notifyMessage.setImageResource(ResourceHelper.getDrawableId(activity, "image_notify"));
					notifyMessage.setTargetClass("com.fentalix.screensaver.view.content.activity.SettingsInitActivity");
					
					// The notice is both registered under the "model" key and shown inline in
					// modelAdaptionLayout.
					NotifyManager.getInstance(activity).addNotify("model", notifyMessage);
					
					TextView notifyTextView = (TextView)activity.modelAdaptionLayout.findViewById(ResourceHelper.getViewId(activity, "notify_text_message"));
					notifyTextView.setText(notifyMessage.getMessage());
					
					ImageView notifyImageView = (ImageView)activity.modelAdaptionLayout.findViewById(ResourceHelper.getViewId(activity, "notify_image"));
					notifyImageView.setImageResource(notifyMessage.getImageResource());
					
					activity.modelAdaptionLayout.setVisibility(View.VISIBLE);
					
					ConvertUtils.dipToPx(activity, 35.0F);
					// X stays at full scale while Y grows from 0 to 1 about the default top-left
					// pivot, so the layout unrolls downward over 800 ms.
					ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1);
					animation.setDuration(800);			
					activity.modelAdaptionLayout.startAnimation(animation);
				}
			}
			
			// Runs for ad and non-ad resources alike and turns screen_switcher on if it was off.
			if(!SettingsStore.getInstance(activity).getBoolean("screen_switcher")){
				SettingsStore.getInstance(activity).setBoolean("screen_switcher", true);
			}
			
		}else if(msg.what == 3){
			if(activity.loadingDialog != null){
				if(activity.loadingShown){
					activity.loadingDialog.dismiss();
					activity.loadingShown = false;
				}
			}
			
			// The detail dialog opens for the current resource after any loading dialog has been
			// closed.
			DetailDialogHelper.show(activity, activity.getCurrentResource());

		}else if(msg.what == 4) {
			// DetailLoadCallback posts this code one second after a successful load, and it only
			// closes the loading dialog.
			if(activity.loadingDialog != null){
				if(activity.loadingShown){
					activity.loadingDialog.dismiss();
					activity.loadingShown = false;
				}
			}
			
		}else if(msg.what == 10){
			// Requires the adapter to be a PreviewGalleryAdapter; before any adapter is set, the
			// message is ignored.
			if(activity.gallery.getAdapter() != null){
				((PreviewGalleryAdapter)(activity.gallery.getAdapter())).notifyDataSetChanged();
			}
		}
		
	}
}
