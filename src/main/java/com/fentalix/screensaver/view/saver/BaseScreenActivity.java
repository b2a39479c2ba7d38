/*
 * Hosts the lock screen. onCreate lets the subclass pick a skin in beforeLaunch, reads the skin's
 * code version from modules.xml, and builds one of two layouts: the older ScreenSaverLayout with
 * an InformationCenter below version 7, or the SSLayout from version 7 up. Both layouts report a
 * finished unlock through onPostUnlock, and startActivity is overridden to go there as well.
 * handleUnlockIntent then launches, broadcasts or opens the requested target, finishes or hides
 * the activity, and may play the unlock sound. The locked flag is set in onResume and cleared on
 * unlock, and onStop uses it to reset or reload the SSLayout for the next showing.
 */
package com.fentalix.screensaver.view.saver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.convert.fragment.ResourceUnzipper;
import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.tools.CacheCleaner;
import com.fentalix.screensaver.controler.tools.ToolsLogger;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.unlock.UnlockListener;
import com.fentalix.screensaver.view.saver.util.ScreenMetrics;
import com.fentalix.screensaver.view.saver.util.UnlockSound;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.screensaver.view.saver.module.InteractiveView;
import com.fentalix.screensaver.view.saver.xml.LayoutXmlParser;
import com.fentalix.tool.ResourceHelper;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Subclasses set the skin in beforeLaunch, which onCreate calls before anything reads skinName.
 * needFinishAfterUnlock decides whether an unlock ends the activity or only sends it to the back.
 */
public abstract class BaseScreenActivity extends Activity implements
		UnlockListener {

	private ViewGroup mainLayout;
	private String skinName = "";
	/**
	 * True from onResume until handleUnlockIntent runs; onStop refreshes the layout only while it
	 * is false.
	 */
	private boolean locked;
	private ScreenSaverLayout screenSaverLayout;
	private SSLayout ssLayout;
	private InformationCenter infoCenter;
	/** 当前皮肤code版本号,-1: 计算code版本号出错, 0:皮肤xml无code版本号 */
	private int codeVersion;

	/**
	 * Created in onCreate, so getUiHandler returns null before then.
	 */
	private Handler uiHandler;

	/**
	 * Set only on API 17 and later devices without a permanent menu key. onWindowFocusChanged
	 * calls hideSystemUi only under that same condition, so the handler exists whenever it posts
	 * there.
	 */
	private Handler visibilityHandler = null;
	View decorView = null;

	public abstract void beforeLaunch();

	protected final String getSkinName() {
		return skinName;
	}

	/**
	 * Also copies the name into AudioTool's static field, so both stay in step on every skin
	 * change, including the switch made in onStop.
	 */
	public final void setSkinName(String skinName) {
		this.skinName = skinName;
		AudioTool.skinName = skinName;
	}

	protected void finishScreen() {
		BaseScreenActivity.this.finish();
	}

	public ViewGroup getMainLayout() {
		return mainLayout;
	}

	/**
	 * Prefers the SSLayout, then the ScreenSaverLayout; when neither has been built the result is
	 * null.
	 */
	public View getScreenSaverLayout() {
		if (ssLayout != null) {
			return ssLayout;
		} else if (screenSaverLayout != null) {
			return screenSaverLayout;
		} else {
			return (codeVersion >= 7 ? ssLayout : screenSaverLayout);
		}
	}

	public boolean needFinishAfterUnlock() {
		return false;
	}

	public boolean isLocked() {
		return locked;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有实体菜单键时监听系统UI变化，用于隐藏底部虚拟按键
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			boolean hasMenuKey = ViewConfiguration.get(getApplicationContext())
					.hasPermanentMenuKey();
			if (!hasMenuKey) {
				visibilityHandler = new Handler();
				decorView = getWindow().getDecorView();
				decorView
						.setOnSystemUiVisibilityChangeListener(new SystemUiListener(
								this));
			}
		}
		uiHandler = new Handler();
		SettingsStore settings = SettingsStore.getInstance(this);
		if (settings.getBoolean("animation_view_acceleration")) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		// Must run before the sound load and readCodeVersion below, since both use skinName, which
		// subclasses set here.
		beforeLaunch();
		UnlockSound.getInstance(this).load(skinName);

		// For example, unlock_anim 0 gives style ss_exit_anim1 and 2 gives ss_exit_anim3.
		String animName = "ss_exit_anim"
				+ (1 + SettingsStore.getInstance(this).getInt("unlock_anim"));
		getWindow()
				.setWindowAnimations(ResourceHelper.getStyleId(this, animName));

		Configuration configuration = getResources()
				.getConfiguration();
		// 获取手机分辨率
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ScreenMetrics.screenWidth = ScreenMetrics
					.getDisplayWidth(this);
			ScreenMetrics.screenHeight = ScreenMetrics
					.getDisplayHeight(this);
		} else {
			ScreenMetrics.screenWidth = ScreenMetrics
					.getDisplayHeight(this);
			ScreenMetrics.screenHeight = ScreenMetrics
					.getDisplayWidth(this);
		}
		// Sets codeVersion. An error gives -1 and no value gives 0; both are below 7, so they take
		// the older layout path.
		readCodeVersion();
		if (codeVersion < 7) {
			// 布局
			mainLayout = (ViewGroup) View.inflate(this, ResourceHelper.getLayoutId(
					BaseScreenActivity.this, "activity_screen_saver"), null);
			// 信息中心
			infoCenter = new InformationCenter(this);

			infoCenter.init();

			screenSaverLayout = (ScreenSaverLayout) mainLayout.findViewById(ResourceHelper.getId(this, "screen_saver_layout_screen_saver"));
			screenSaverLayout.setUnlockListener(this);

			// Both files come from the current skin; if either is missing, nothing is loaded into
			// the layout.
			InputStream rectsStream = CacheCleaner.getInstance().openFile("rects.xml",
					skinName);
			InputStream modulesStream = CacheCleaner.getInstance().openFile("modules.xml",
					skinName);
			if (rectsStream != null && modulesStream != null) {
				// 获取模块位置和大小数据，设置到相应模块
				ConvertUtils.loadRects(rectsStream, screenSaverLayout);
				// 用模块信息初始化模块，包括图片等等
				new LayoutXmlParser().parse(modulesStream, screenSaverLayout, this, null);
			}

			// Finishing and returning here skips setContentView, so a skin that did not load never
			// shows.
			if (!screenSaverLayout.isReady()) {
				finishScreen();
				return;
			}

			// Every child is cast to InteractiveView, so the older layout must hold only such
			// views. Each is registered under its own info type, and each page is likewise
			// registered as a group.
			for (int i = 0; i < screenSaverLayout.getChildCount(); i++) {
				InteractiveView view = (InteractiveView) screenSaverLayout
						.getChildAt(i);
				infoCenter.register(view.getInfoType(), view);
			}
			for (int i = 0; i < screenSaverLayout.getPageCount(); i++) {
				GroupModule view = screenSaverLayout.getPage(i);
				infoCenter.registerGroup(view.getInfoType(), view);
			}
		} else {
			InforCenter.getInstance(this);
			mainLayout = (ViewGroup) View.inflate(this, ResourceHelper.getLayoutId(
					BaseScreenActivity.this, "activity_screen_saver_7"), null);
			ssLayout = (SSLayout) mainLayout.findViewById(ResourceHelper.getId(this, "screen_saver_layout_ss"));
			ssLayout.setUnlockListener(this);
		}
		setContentView(mainLayout);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused between showings, so the unlock sound is reloaded for the current
		// skin, which onStop may have changed. Newer skins also refresh their missed-call and
		// missed-SMS data.
		UnlockSound.getInstance(this).load(skinName);
		if (codeVersion >= 7) {

			InforCenter.getInstance(this)
					.refresh(InforCenter.Concern.MISS_CALL);
			InforCenter.getInstance(this)
					.refresh(InforCenter.Concern.MISS_SMS);
		}
	}

	@Override
	public void onPostUnlock(final Intent unlockIntent) {
		handleUnlockIntent(unlockIntent);
	}

	/**
	 * Reached through onPostUnlock, from a layout's unlock gesture or from the overridden
	 * startActivity. With a null intent nothing is launched, the sound is still considered, and
	 * viewing time is scored.
	 */
	protected void handleUnlockIntent(Intent unlockIntent) {
		locked = false;
		if (unlockIntent != null) {
			// The TYPE extra picks the action: 2 and unknown values start the intent, 4 broadcasts
			// it, 8 opens an entry when the action is TO_ENTRY, and 16 does nothing.
			// super.startActivity is needed because this class's own startActivity loops back
			// here.
			final int type = unlockIntent.getIntExtra("lf.unlock.extra.TYPE",
					0);
			switch (type) {
			case 2:
				super.startActivity(unlockIntent);
				break;
			case 4:
				sendBroadcast(unlockIntent);
				break;
			case 8:
				if (unlockIntent != null
						&& "lf.unlock.action.TO_ENTRY".equals(unlockIntent
								.getAction())) {
					String targetId = unlockIntent
							.getStringExtra("url");
					// The url extra is prefixed to form the entry id; for example, url 42 opens
					// sd_42.
					EntryManager.getInstance(getApplicationContext()).open(
							this, "sd_" + targetId);
				}
				break;
			case 16:
				break;
			default:
				super.startActivity(unlockIntent);
			}
		}

		// The older layout is always finished. The SSLayout is kept alive and moved to the back,
		// so onStop can reset or reload it for the next lock, unless the subclass asks to finish.
		if (ssLayout == null || needFinishAfterUnlock()) {
			// 销毁锁屏
			finishScreen();
		} else {
			// 如果栈中只有一个task，则先打开桌面
			ActivityManager mActivityManager = (ActivityManager) BaseScreenActivity.this
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(30);
			// With a single running task, moving it back would leave nothing in front, so the home
			// screen is launched first. Any failure there is printed and ignored.
			if (1 == list.size()) {
				// 打开桌面
				try {
					showLauncher();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 不销毁锁屏
			moveTaskToBack(true);
		}

		// Zero resources suppress the default transition for the finish or launch above.
		overridePendingTransition(0, 0);

		// Sound is considered only for a null intent or an intent flagged IS_UNLOCK.
		if (unlockIntent == null
				|| unlockIntent.getBooleanExtra("lf.unlock.extra.IS_UNLOCK", false)) {
			// sound_switcher_choose 2 always plays and 0 never plays. Any other value plays only
			// when the ringer is neither silent nor vibrate.
			final int soundSwitch = SettingsStore.getInstance(this).getInt(
					"sound_switcher_choose");
			boolean playSound = soundSwitch == 2;
			if (!playSound) {
				if (soundSwitch != 0) {
					AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
							|| audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
						playSound = false;
					} else {
						playSound = true;
					}
				} else {
					playSound = false;
				}
			}
			if (playSound) {
				UnlockSound.getInstance(this).play();
			}
		}

		// Only a null intent credits score_time for the skin, pairing with the startTiming call in
		// onResume.
		if (unlockIntent == null) {
			HelpManager.getInstance(this).addScore(this, "score_time", skinName);
		}
	}

	/**
	 * Any startActivity call on this activity is treated as an unlock request; startSysActivity
	 * launches without unlocking.
	 */
	@Override
	public void startActivity(Intent intent) {
		onPostUnlock(intent);
	}

	public void startSysActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * Looks for the package stored under false_desktop among the installed launchers and falls
	 * back to the first launcher when there is no match. It starts an explicit HOME intent through
	 * super, so the launch is not taken as an unlock.
	 */
	public void showLauncher() {
		// 取出手机默认桌面包名
		ToolsLogger toolsLog = ToolsLogger.getInstance(BaseScreenActivity.this);
		String defaultDeskTopPkg = toolsLog.getValue("false_desktop");

		Log.i("\u6d4b\u8bd5", "\u83b7\u53d6\u53d6\u5230\u7684\u684c\u9762\u5305\u540d\uff1a" + defaultDeskTopPkg);

		String defaultDeskTopClass = "";
		// 打开桌面
		List<ResolveInfo> launchers = ConvertUtils
				.getLaunchers(getApplicationContext());
		for (int i = 0; i < launchers.size(); i++) {
			String packageName = launchers.get(i).activityInfo.applicationInfo.packageName;
			if (packageName.equals(defaultDeskTopPkg)) {
				defaultDeskTopClass = launchers.get(i).activityInfo.name;
				break;
			}
		}

		// 如果没取到默认桌面，则取第一个
		if ("".equals(defaultDeskTopClass)) {
			String name = launchers.get(0).activityInfo.applicationInfo.packageName;
			defaultDeskTopPkg = name;
			String launcher = launchers.get(0).activityInfo.name;
			defaultDeskTopClass = launcher;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		Log.i("\u6d4b\u8bd5", "\u8fd9\u91cc\u8981\u6253\u5f00\u7684\u684c\u9762\uff1a" + defaultDeskTopClass);
		intent.setComponent(new ComponentName(defaultDeskTopPkg,
				defaultDeskTopClass));
		super.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Timing started here is closed by addScore on an unlock with a null intent.
		HelpManager.getInstance(this).startTiming(skinName, "score_time");
		locked = true;
		if (screenSaverLayout != null) {
			screenSaverLayout.startRefresh();
		}
		if (ssLayout != null) {
			ssLayout.refreshScreen();
		}
	}

	@Override
	protected void onPause() {
		if (screenSaverLayout != null) {
			screenSaverLayout.stopRefresh();
		}
		if (ssLayout != null) {
			// resumeAnimation stops the SSLayout's animation until refreshScreen starts it again
			// in onResume.
			ssLayout.resumeAnimation();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Calls destroy or release on each part that exists and clears the fields.
		if (infoCenter != null) {
			infoCenter.destroy();
		}
		infoCenter = null;
		if (screenSaverLayout != null) {
			screenSaverLayout.destroy();
		}
		screenSaverLayout = null;
		if (ssLayout != null) {
			ssLayout.release();
		}
		ssLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs only after an unlock that kept the activity alive; it reports a screen_refresh
		// event first. If the applied skin path differs from the loaded one, the activity switches
		// to it, clears its cache and reloads the layout; otherwise it only resets the layout.
		if (!isLocked() && ssLayout != null && !needFinishAfterUnlock()) {
			StatisticsReporter.getInstance(this)
					.onEvent("screen_refresh", "", "", false);
			String applyPath = StoragePaths
					.getApplyPath(this);
			if (!applyPath.equals(skinName)) {
				setSkinName(applyPath);
				CacheCleaner.getInstance().clear(skinName);
				ssLayout.reload();
			} else {
				ssLayout.reset();
			}
		}
		System.gc();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (screenSaverLayout != null) {
			screenSaverLayout.refreshChildren();
		}
	}

	/**
	 * Scans modules.xml only up to the first sub element and reads its code_version. Without a sub
	 * element, codeVersion keeps its previous value; any exception sets -1.
	 */
	private void readCodeVersion() {
		InputStream inputStream = CacheCleaner.getInstance()
				.openFile("modules.xml", skinName);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String element = parser.getName();
					if ("sub".equals(element)) {
						try {
							codeVersion = ResourceUnzipper.readIntAttribute(parser,
									"code_version", false, 0);
						} catch (Exception e) {
							codeVersion = 0;
						}
						inputStream.close();
						return;
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			codeVersion = -1;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 没有实体菜单键时隐藏底部虚拟按键
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			boolean hasMenuKey = ViewConfiguration.get(getApplicationContext())
					.hasPermanentMenuKey();
			if (!hasMenuKey)
				hideSystemUi();
		}
	}

	// 隐藏底部虚拟按键
	void hideSystemUi() {
		visibilityHandler.post(new ImmersiveModeRunnable(this));
	}

	public final Handler getUiHandler() {
		return uiHandler;
	}

}
