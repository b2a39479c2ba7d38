package com.fentalix.screensaver.view.saver.extend;

import android.content.Intent;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.view.saver.ModuleResourceProvider;
import com.fentalix.screensaver.view.saver.core.GlobalScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockConfig;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.SlideListener;
import com.fentalix.screensaver.view.tools.SubmitListener;
import com.fentalix.screensaver.view.tools.ViewFactory;

/**
 * The lock screen: shows the applied skin over everything until it is unlocked. With a number or nine-grid lock
 * password set, an unlock gesture first shows that password's keyboard over the skin; the right password goes on
 * with the unlock.
 */
public class ScreenSaverActivity extends GlobalScreenActivity implements SubmitListener, SlideListener {

	private LockConfig lockConfig;
	private PasswordKeyboard passwordBoard;
	private Intent pendingUnlock;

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
	public void onPostUnlock(Intent unlockIntent) {
		// Only the nine-grid and number groups ask for a password; any other group, or none,
		// unlocks at once.
		String group = SettingsStore.getInstance(this).getString("lock_password_group");
		boolean nineGrid = "lock_password_nine".equals(group);
		if (!nineGrid && !"lock_password_number".equals(group)) {
			super.onPostUnlock(unlockIntent);
			return;
		}
		// Held until the right password arrives, then handed on to the normal unlock.
		pendingUnlock = unlockIntent;
		// A second unlock gesture while the keyboard shows only replaces the pending intent; the
		// keyboard is added once.
		if (passwordBoard == null) {
			// Keyboard type 0 is the nine-grid, 1 the number keyboard.
			passwordBoard = ViewFactory.createPasswordKeyboard(this, nineGrid ? 0 : 1);
			passwordBoard.setCallback(this);
			passwordBoard.getKeyboard().setSlideListener(this);
			getMainLayout().addView(passwordBoard);
		}
	}

	/** The right password unlocks; a wrong number is cleared, a wrong pattern shown as wrong until the next slide. */
	private void checkPassword(String password) {
		if (passwordBoard.getKeyboard().checkPassword(password)) {
			// The keyboard is removed and dropped before unlocking, so the next unlock builds a
			// new one.
			getMainLayout().removeView(passwordBoard);
			passwordBoard = null;
			super.onPostUnlock(pendingUnlock);
		} else if (passwordBoard.getEditor() != null) {
			passwordBoard.clearPassword();
		}
	}

	@Override
	public void onComplete(String password) {
		checkPassword(password);
	}

	@Override
	public void onSubmit(String password) {
		checkPassword(password);
	}

	@Override
	public void onSlideStart() {
	}

	@Override
	public void onSlideOver(String code, boolean authenticated) {
		// A finished slide is checked whatever authenticated says.
		checkPassword(code);
	}

	@Override
	protected LockConfig getLockConfig() {
		// Built once per activity, so a changed show_status_bar applies only after the activity is
		// created again.
		if (lockConfig == null) {
			lockConfig = new LockConfig(this, SettingsStore.getInstance(this).getBoolean("show_status_bar"));
		}
		return lockConfig;
	}
}
