/*
 * Toggles the current ad's download on EntranceDaActivity through AdsManager and updates trialMode
 * first. A click during a download pauses it, hides the progress bar and relabels the
 * "ad_app_down" button. A click otherwise starts the download. Events are recorded under the
 * "module_ggtj" string.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.tool.ResourceHelper;

final class EntranceDaClickListener implements View.OnClickListener {
		private EntranceDaActivity activity;
		EntranceDaClickListener(EntranceDaActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {

	    	int networkType = ConvertUtils.getNetworkType(activity);
			boolean wantDown = false;
			activity.trialMode = networkType == 2;
			// wantDown is false only for a small app on network type 2.
			if(activity.largeApp || networkType != 2){
				wantDown = true;
			}

			
	        // A progress of 0 or more counts as an active download. When wantDown is false, the
	        // method returns before logging anything.
	        if(AdsManager.getInstance(activity).getProgress()>=0){// 下载中
	            if(!wantDown){
	                return;
	            }
	            // 暂停下载
	            activity.downloading = false;
	            AdsManager.getInstance(activity).pauseDownload();
	            if(activity.progressBar!=null){
	            	activity.progressBar.setVisibility(View.GONE);	
	            } 
	            // The button reads the "experience" label on network type 2 and the "download"
	            // label on any other type.
	            if(networkType == 2) {
	            	((TextView)activity.adView.getView().findViewById(ResourceHelper.getViewId(activity, "ad_app_down")))
	            		.setText("开始体验>>");
	            } else {
	            	((TextView)activity.adView.getView().findViewById(ResourceHelper.getViewId(activity, "ad_app_down")))
	            		.setText("开始下载>>");
	            }
	            String name= activity.getString(ResourceHelper.getStringId(activity, "module_ggtj"));
	    	    DataCollector2.getInstance(activity).addEvent(name, AdsManager.getInstance(activity).getCurrentAd().getId(), 
	    	    		"clickpaush");
	        }else{// 开始下载
	        	AdsManager.getInstance(activity).startDownload();
	        }
	        
	        
	        // Runs after both branches, so a pause click records both "clickpaush" and "click",
	        // while a start records only "click".
	        String name= activity.getString(ResourceHelper.getStringId(activity, "module_ggtj"));
	        DataCollector2.getInstance(activity).addEvent(name, AdsManager.getInstance(activity).getCurrentAd().getId(), 
	        		"click");
		}
	}
