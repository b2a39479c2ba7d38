/*
 * Decides where the splash goes once loading is complete, and otherwise rechecks every second.
 * With preScreenDone set it only opens the preview, and only when continueRequested is set;
 * neither case reschedules. Otherwise it starts goToClass, or GuideActivity first when haveGuide
 * is set and the stored version name differs from the current one. It then finishes the splash.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;

final class ReadyCheckRunnable implements Runnable {
	private BaseWelcomeActivity activity;
	ReadyCheckRunnable(BaseWelcomeActivity activity) { this.activity=activity; }

	@Override
	public final void run() {
		if(activity.loadComplete)
		{
	        if (activity.preScreenDone) {
            	if (activity.continueRequested) {
					activity.showPreScreen();
            	}
	        }
	        else{
	        	Intent intent=new Intent();
	        	if(activity.haveGuide){
	        		boolean showHelp=false;
	        		String newVer=ConvertUtils.getVersionName(activity);
	        		SharedPreferences shared=activity.getSharedPreferences("welcome", Context.MODE_PRIVATE);
	        		String exisVer=shared.getString("version", "");
	        		if(!newVer.equals(exisVer)){
	        			// The new version is stored before the guide opens, so the guide shows
	        			// once for each version change.
	        			shared.edit().putString("version", newVer).commit();
	        			showHelp=true;
	        		}
	        		if(showHelp){
	                  //版本变化，先显示引导页
	                	intent.setClass(activity, GuideActivity.class);
	                	// GuideActivity reads this key to know where to go after its last page.
	                	intent.putExtra("go_to_class", activity.goToClass);
	                }
	        			else {
	        				intent.setClassName(activity, activity.goToClass);
	        			}
	        	}
	        	else {
	        		intent.setClassName(activity, activity.goToClass);
	        	}
	        	if(activity.extras!=null)
	        		intent.putExtras(activity.extras);
	        	activity.startActivity(intent);
	        	activity.finish();
	        }
		}else
			activity.handler.postDelayed(this, 1000);
	}
	}
