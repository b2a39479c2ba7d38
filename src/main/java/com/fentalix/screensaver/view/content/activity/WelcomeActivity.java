/*
 * Starts the app: it initializes shared helpers and analytics, starts a preload thread, records
 * launch data, registers for loading broadcasts and starts loading local resources, then picks the
 * screen to open next. The target comes from the ad engine's mode or the "versiontype" manifest
 * meta-data and is handed to the base class with a bundle through setGoToClass. The base class is
 * told to expect two progress steps, which come from the screensaver_local_loaded broadcast and
 * from onAdInitOver. For the publish package, a first launch or a new "update" value changes the
 * route before the normal target is used.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.da.wrapper.AdInitListener;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.view.content.app.AppContextHolder;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.screensaver.view.content.welcome.BaseWelcomeActivity;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.tool.ToolInitializer;
import com.tendcloud.tenddata.TCAgent;

public class WelcomeActivity extends BaseWelcomeActivity implements AdInitListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppContextHolder.context = this.getApplicationContext();
		AppContextHolder.getInstance().init();
		new ToolInitializer(this);
		
		TCAgent.init(this.getApplicationContext());
		TCAgent.setReportUncaughtExceptions(true);
		
		DataCollector2.getInstance(WelcomeActivity.this).onEvent(getString(ResourceHelper.getStringId(this, "module_retained")), getString(ResourceHelper.getStringId(this, "event_operate_product")), getString(ResourceHelper.getStringId(this, "operate_product_welcome")));
		
		
		//声明预加载线程
		try {
			// Any exception from creating or starting the preload thread is swallowed, so startup
			// continues without preloading.
			PreloadThread preloadThread = new PreloadThread(this);
			preloadThread.start();
		} catch (Exception e) {
		}
		
		
		// The two steps are the screensaver_local_loaded broadcast and onAdInitOver, each calling
		// addLoadedProgressCount.
		this.setLoadProgressCount(2);
		this.setLongTime(5000);
		
		//记录启动次数和时间
		SharedPreferences sp = this.getApplicationContext().getSharedPreferences("normalLoadCheck", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		// welloadnum rises only when the stored context string differs from the current one. The
		// default "no" never matches, so the first launch counts, and later launches with the same
		// context string are counted once. weltime is rewritten on every onCreate.
		String fileName = sp.getString("appname", "no");
		long systemTime = System.currentTimeMillis();
		
		if(!fileName.equals(this.getApplicationContext().toString())){
			int loadCount = sp.getInt("welloadnum", 0) + 1;
			editor.putInt("welloadnum", loadCount);
			
			editor.putString("appname", this.getApplicationContext().toString());
		}
		editor.putLong("weltime", systemTime);
		editor.commit();
		
		
		//注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("screensaver_local_loaded");
		intentFilter.addAction("screen_resource_broswer_finish");
		intentFilter.addAction("finish_welcome");
		intentFilter.addAction("screensaver_assets_loaded");
		
		// Registered before local resource loading starts, and unregistered in onDestroy.
		this.registerReceiver(refreshReceiver, intentFilter);
		
		//缓存本地数据
		ResourceManager.getInstance(this).loadLocalResources(this);
		
		//初始化第一次安装的动画效果问题(暂时只针对4.0以上的系统)
		SharedPreferences aboutPref = this.getSharedPreferences("about_xml", Context.MODE_PRIVATE);
		// On API 14 and up only, the animation_acceleration_set flag makes this default apply a
		// single time, so a later change to animation_view_acceleration is not overwritten.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			if(!aboutPref.getBoolean("animation_acceleration_set", false)){
				SettingsStore.getInstance(this).setBoolean("animation_view_acceleration", true);
				SharedPreferences.Editor aboutEditor = aboutPref.edit();
				aboutEditor.putBoolean("animation_acceleration_set", true);
				aboutEditor.commit();
			}
		}
		
		//内存不足提示
		long externalSize = StorageInfo.getExternalAvailableSize();
		// A total external size above zero counts as external storage being present. The threshold
		// is 10 * 1024 * 1024 = 10485760 bytes free on whichever storage is checked.
		if(StorageInfo.getExternalTotalSize() > 0){
			//有外部存储
			if(externalSize < 10 * 1024 * 1024)
				Toast.makeText(this, this.getResources().getString(ResourceHelper.getStringId(this, "toast_welcome_internal_memory_lacking")), Toast.LENGTH_LONG).show();
		}else{
			//无外部存储
			long internalSize = StorageInfo.getInternalAvailableSize();
			if(internalSize < 10 * 1024 * 1024){
				Toast.makeText(this, this.getResources().getString(ResourceHelper.getStringId(this, "toast_welcome_external_memory_lacking")), Toast.LENGTH_LONG).show();
			}
		}

		// Stays null if the package lookup fails; then every string comparison below fails and the
		// RuntimeException is thrown unless ad mode 3 is active.
		String versionType = null;
		
		Bundle bundle = new Bundle();
		// Every route below carries com.from.class set to welcome_activity.
		bundle.putString("com.from.class", "welcome_activity");
		
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			versionType = appInfo.metaData.getString("versiontype");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// This activity is passed as the AdInitListener, so onAdInitOver supplies the second
		// progress step.
		DaEngine.getInstance(this).initAd(this, this);
		
		Intent intent = new Intent();
		intent.setAction("welcome_load");
		sendBroadcast(intent);
		
		String initClass;
		// Ad mode 3 takes priority over the manifest value. Both sp_detail variants open
		// DetailBroadCast with comResourceType "-2" and the spdetail init flag.
		if(DaEngine.getInstance(this).isMode3()){
			bundle.putString("com.open.class", "tab_new_resource");
			initClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
		} else if( "compositeversion".equals(versionType)) {
			bundle.putString("com.open.class", "tab_combain_resource");
			initClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
		}else if ("sp_detail_broswer".equals(versionType)) {
			
			bundle.putString("com.open.class", "sp_detail_broswer");
			bundle.putString("comResourceType", "-2");
			bundle.putBoolean("com.spdetail.init", true);
			initClass = "com.fentalix.screensaver.view.content.activity.DetailBroadCast";
			
		}else if ("sp_detail".equals(versionType)) {
			
			bundle.putString("com.open.class", "sp_detail");
			bundle.putString("comResourceType", "-2");
			bundle.putBoolean("com.spdetail.init", true);
			initClass = "com.fentalix.screensaver.view.content.activity.DetailBroadCast";
			
		}else if("localcompositive".equals(versionType)){
			bundle.putString("com.open.class", "tab_local_resource");
			initClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
		}else if("version_hot".equals(versionType)) {
			bundle.putString("com.open.class", "tab_hot_resource");
			initClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
		}else if("version_new".equals(versionType)) {
			bundle.putString("com.open.class", "tab_new_resource");
			initClass = "com.fentalix.screensaver.view.content.activity.MainActivity";
		}else{
			// Any other versiontype, including null, stops startup with this exception.
			throw new RuntimeException("很抱歉，在AndroidManifest.xml中的versionType的值匹配不符合要求!");
		}
		
		String pakName = this.getPackageName();
		// This default is kept only if the lookup throws; if the "update" key is absent,
		// Bundle.getInt returns 0 and replaces it.
		int updatNum = 1411271200;
		try{
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(pakName, PackageManager.GET_META_DATA);
			updatNum = info.metaData.getInt("update");
		}catch(PackageManager.NameNotFoundException e){
			
		}
		
		// On the first launch ever, both the package-name flag and the current update key are
		// stored and the pre-screen is marked done. A later launch with a new update key, say
		// stored "5" and now "6", stores "6" and routes once through ScreenMainActivity, carrying
		// the real target as goToClass. Once both flags are stored, launches fall through to the
		// plain target.
		if("com.fentalix.screensaver.publish".equals(pakName)){
			//公网版
			Log.i("output", "welcome_开启的次数=" + DataCollector.getOpenCount());
			
			if(!aboutPref.getBoolean(pakName, false)){
				//公网版第一次进来该版本
				bundle.putString("goToClass", initClass);
		
				this.setPreScreenDone();
				this.setGoToClass(initClass, bundle);
				
				SharedPreferences.Editor aboutEditor = aboutPref.edit();
				aboutEditor.putBoolean(String.valueOf(updatNum), true);
				aboutEditor.putBoolean(pakName, true);
				aboutEditor.commit();
				
				return ;
			}
			
			if(!aboutPref.getBoolean(String.valueOf(updatNum), false) ){
				//updatNum不同，因此启动ScreenMainActivity.
				SharedPreferences.Editor aboutEditor = aboutPref.edit();
				aboutEditor.putBoolean(String.valueOf(updatNum), true);
				aboutEditor.commit();
				
				bundle.putString("goToClass", initClass);
				
				this.setGoToClass("com.fentalix.screensaver.view.content.activity.ScreenMainActivity", bundle);
				return ;
			}
		
		}
		
		this.setGoToClass(initClass, bundle);
	}
	
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Local resources finishing counts as one progress step.
			if("screensaver_local_loaded".equals(intent.getAction())){
				addLoadedProgressCount();
			}else if("screensaver_assets_loaded".equals(intent.getAction())){
				// In the shown code isPreScreenDone is set only on the publish first launch; then
				// the first resource of type "-6" is applied once the assets are loaded.
				if(isPreScreenDone()){
					CommonResource preResource = ResourceManager.getInstance(context).getResourcesByType("-6").get(0);
					ResourceManager.getInstance(context).applyResource(preResource, context);
				}
			}else if("screen_resource_broswer_finish".equals(intent.getAction())){
				//壁纸资源全部加载完毕
				if(isPreScreenDone()){
					// If the base class has not finished loading, a continue request is recorded
					// for it instead of showing the pre-screen now.
					if(loadComplete){
						showPreScreen();
					}else{
						setContinueRequested();
					}
				}
			}else if("finish_welcome".equals(intent.getAction())){
				// Another screen can close the splash by broadcasting finish_welcome.
				WelcomeActivity.this.finish();
			}
			
		}
		
	};
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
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
		
		DaEngine.getInstance(WelcomeActivity.this).refreshPoints2(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the reporter state before the superclass call.
		StatisticsReporter.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAdInitOver(String result) {
		addLoadedProgressCount();
	}
	
}
