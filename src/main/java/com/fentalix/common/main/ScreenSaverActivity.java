/*
 * Screen saver activity shown over the keyguard. It shows a ScreenSaverView with a ClockView,
 * consumes every key press and collapses the status bar when it loses focus outside fullscreen
 * mode. onAttachedToWindow branches on AppState.sdkVersion. Below 14 it either schedules
 * hideRunnable after 200 ms or gives the window the keyguard type. From 14 up, the
 * "screen.saver.tag" extra decides the outcome: 2 (the default) opens the preferred launcher and
 * finishes, 3 only finishes, and any other value leaves the screen saver showing.
 * playExitAnimation closes it with a transition chosen by the unlock_anim preference.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.common.device.AppState;
import com.fentalix.common.util.ResUtils;
import com.fentalix.common.view.ScreenSaverView;
import com.fentalix.screensaver.prefs.PrefsManager;
import com.fentalix.screensaver.ui.widget.ClockView;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenSaverActivity extends Activity {

	private ClockView clockView;
	private Handler handler = new Handler();
	private boolean fullscreenEnabled;
	private ScreenSaverView screenSaverView = null;

	/**
	 * Set from the "screen.saver.tag" extra, which defaults to 2 when the extra is absent.
	 */
	private int screenTag;


	private Runnable hideRunnable = new HideRunnable(this);

	/**
	 * Picks the launcher whose package equals the set_launcher preference and starts it with an
	 * explicit component. For example, if set_launcher is "a.b" and no listed launcher has that
	 * package, the first one is used. An empty list throws.
	 */
	private static void launchLauncher(final Context context) {

		String activityName = "";
		String packageName = "";
		final String defaultLauncher = PrefsManager.getInstance(context).getString("set_launcher");

		final List<ResolveInfo> launcherList = PrefsManager.getLaunchers(context);

		for (int x = 0; x < launcherList.size(); x++) {
			ActivityInfo info = launcherList.get(x).activityInfo;
			if (info.applicationInfo.packageName.equals(defaultLauncher)) {
				activityName = info.name;
				packageName = info.applicationInfo.packageName;
				break;
			}
		}

		// Fall back to the first launcher when the chosen one is not installed
		if ("".equals(activityName)) {
			ActivityInfo info = launcherList.get(0).activityInfo;
			activityName = info.name;
			packageName = info.applicationInfo.packageName;
		}

		final Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setComponent(new ComponentName(packageName, activityName));
		context.startActivity(intent);
	}

	private void readPrefs() {
		fullscreenEnabled = PrefsManager.getInstance(this).getBoolean("fullscreen_switcher");

		// With no stored lock pattern, the pattern lock switch is forced off so it cannot stay
		// enabled without a pattern.
		if ("".equals(PrefsManager.getInstance(this).getString("lock_pattern"))) {
			PrefsManager.getInstance(this).putBoolean("lock_pattern_switcher", false);
		}
	}

	private void collapseStatusBar() {
		// StatusBarManager is hidden API, so it is reached by reflection
		try {
			Object statusBarService = getSystemService("statusbar");
			Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
			Method collapse = statusBarManager.getMethod("collapse");
			collapse.invoke(statusBarService);
		} catch (Exception ex) {
			// A reflection failure is only printed, and the screen saver keeps running.
			ex.printStackTrace();
		}
	}

	public final void setWindowTypeKeyguard() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	/**
	 * finish() comes first because overridePendingTransition applies to the transition that was
	 * just requested.
	 */
	public final void playExitAnimation() {
		finish();

		int enterAnimId = 0;
		int exitAnimId = 0;

		// Values outside 0 to 7 leave both ids at 0, which means the closing runs with no custom
		// animation.
		switch (PrefsManager.getInstance(this).getInt("unlock_anim")) {
			case 0: {
				enterAnimId = ResUtils.getAnimId(this, "alpha_enter");
				exitAnimId = ResUtils.getAnimId(this, "alpha_exit");
				break;
			}
			case 1: {
				enterAnimId = ResUtils.getAnimId(this, "hyperspace_in");
				exitAnimId = ResUtils.getAnimId(this, "hyperspace_out");
				break;
			}
			case 2: {
				enterAnimId = ResUtils.getAnimId(this, "scale_translate_rotate");
				exitAnimId = ResUtils.getAnimId(this, "scale_translate_rotate");
				break;
			}
			case 3: {
				enterAnimId = ResUtils.getAnimId(this, "scale_translate");
				exitAnimId = ResUtils.getAnimId(this, "scale_translate");
				break;
			}
			case 4: {
				enterAnimId = ResUtils.getAnimId(this, "push_top_in");
				exitAnimId = ResUtils.getAnimId(this, "push_top_out");
				break;
			}
			case 5: {
				enterAnimId = ResUtils.getAnimId(this, "push_bottom_in");
				exitAnimId = ResUtils.getAnimId(this, "push_bottom_out");
				break;
			}
			case 6: {
				enterAnimId = ResUtils.getAnimId(this, "push_left_in");
				exitAnimId = ResUtils.getAnimId(this, "push_left_out");
				break;
			}
			case 7: {
				enterAnimId = ResUtils.getAnimId(this, "push_right_in");
				exitAnimId = ResUtils.getAnimId(this, "push_right_out");
				break;
			}
		}

		overridePendingTransition(enterAnimId, exitAnimId);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// readPrefs in onCreate must already have set fullscreenEnabled before this check runs.
		if (AppState.sdkVersion < 14) {
			if (fullscreenEnabled == true) {
				handler.postDelayed(hideRunnable, 200);
			} else {
				final Window window = getWindow();
				window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			}
		} else {
			final Intent intent = getIntent();

			if (intent != null) {
				// If the extra is missing, the tag becomes 2 and the launcher branch below runs.
				screenTag = intent.getIntExtra("screen.saver.tag", 2);
			}

			if (intent == null || screenTag == 2) {


			// Same launcher choice as launchLauncher: match the set_launcher package first,
			// otherwise fall back to the first launcher listed.
			final String defaultLauncher = PrefsManager.getInstance(this).getString("set_launcher");

			final List<ResolveInfo> launcherList = PrefsManager.getLaunchers(this);

			String activityName = "";
			String packageName = "";
			for (int x = 0; x < launcherList.size(); x++) {
				ActivityInfo info = launcherList.get(x).activityInfo;
				if (info.applicationInfo.packageName.equals(defaultLauncher)) {
					activityName = info.name;
					packageName = info.applicationInfo.packageName;
					break;
				}
			}

			if ("".equals(activityName)) {
				ActivityInfo info = launcherList.get(0).activityInfo;
				activityName = info.name;
				packageName = info.applicationInfo.packageName;
			}

			final Intent startintent = new Intent();
			startintent.setAction("android.intent.action.VIEW");
			startintent.setComponent(new ComponentName(packageName,activityName));
			startActivity(startintent);

			// Finishing after starting the launcher removes the screen saver once the home screen
			// takes over.
			finish();

			} else {
				if (screenTag == 3) {
					finish();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_DISMISS_KEYGUARD is added so that showing this window dismisses the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		// requestWindowFeature has to be called before setContentView, otherwise it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		screenSaverView = new ScreenSaverView(this);
		setContentView(screenSaverView);

		clockView = new ClockView(this);
		screenSaverView.addView(clockView);

		// Preferences are read before the fullscreen check below.
		readPrefs();

		if (fullscreenEnabled == true) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		screenSaverView.release();
		
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, including back, is consumed, so the activity closes only through code such as
		// playExitAnimation or onAttachedToWindow.
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		screenSaverView.refresh(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The status bar is collapsed only outside fullscreen mode when focus is lost, for example
		// when the status bar is pulled down.
		if (fullscreenEnabled == false && hasFocus == false) {
			collapseStatusBar();
		}

		super.onWindowFocusChanged(hasFocus);
	}
}
