package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.saver.ModuleResourceProvider;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockConfig;

/**
 * The lock screen: shows the applied skin over everything until it is unlocked.
 */
public class ScreenSaverActivity extends GlobalScreenActivity {

	private LockConfig lockConfig;

	@Override
	public void beforeLaunch() {
		setSkinName(StoragePaths.getApplyPath(this));
	}

	/** Shown again: once another skin was applied, the lock screen is built anew with it, in either format. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (ModuleResourceProvider.isOutdated(this)) {
			recreate();
		}
	}

	@Override
	protected LockConfig hideSystemUi() {
		if (lockConfig == null) {
			lockConfig = new LockConfig(this, SettingsStore.getInstance(this).getBoolean("show_status_bar"));
		}
		return lockConfig;
	}
}
