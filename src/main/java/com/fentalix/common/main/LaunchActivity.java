/*
 * Launch screen that hosts the settings views and the ad wiring. onCreate fills the window with a
 * SettingsLayout whose single child is picked by ApiConfig.layoutName, registers the activity with
 * OffersManager, prepares a loading dialog and sets AdConfig's dialog styling. The back key is
 * consumed and shows either exit offers or a quit dialog. onResume and onDestroy use
 * settingsLayout and OffersManager, so they depend on onCreate having run first.
 */
package com.fentalix.common.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.ad.wrapper.AdConfig;
import com.fentalix.ad.wrapper.AdManager;
import com.fentalix.ad.wrapper.LaunchListener;
import com.fentalix.ad.wrapper.wanpu.OffersManager;
import com.fentalix.common.device.AppState;
import com.fentalix.common.util.ResUtils;
import com.fentalix.common.view.LeftSettingView;
import com.fentalix.common.view.RightSettingView;
import com.fentalix.common.view.SettingsLayout;
import com.fentalix.core.api.ApiConfig;
import com.fentalix.core.api.BaseActivity;
import com.fentalix.screensaver.settings.SettingsLivewallpaperActivity;
import com.fentalix.widget.dialog.LoadingDialog;

public class LaunchActivity extends Activity implements BaseActivity, LaunchListener {

	private LoadingDialog loadingDialog = null;
	private SettingsLayout settingsLayout = null;

	/**
	 * Builds the same layout as onCreate for the given id. An id that matches neither name leaves
	 * the SettingsLayout with no child view, and a null id throws.
	 */
	private void setupLayout(String layoutId) {
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		settingsLayout = new SettingsLayout(this);
		setContentView(settingsLayout, relativeLayoutParams);

		if (layoutId.equals("MainSettingLeftLayout")) {
			LeftSettingView view = new LeftSettingView(this);
			settingsLayout.addView(view);
		} else if (layoutId.equals("MainSettingRightLayout")) {
			RightSettingView view = new RightSettingView(this);
			settingsLayout.addView(view);
		}
	}

	private void openSettings() {
		Intent intent = new Intent();
		intent.setClass(LaunchActivity.this, SettingsLivewallpaperActivity.class);
		startActivity(intent);
	}

	private void openWallpaperSelect() {
		Intent intent = new Intent();
		intent.setClass(LaunchActivity.this, WallPaperSelectActivity.class);
		startActivity(intent);
	}

	public final void closeActivity() {
		this.finish();
	}
	
	@Override
	public final void hideLoading() {
		// loadingDialog is only created in onCreate, so this works only after onCreate has run.
		loadingDialog.hide();
	}
	
	@Override
	public final void onAdClosed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		AppState.getInstance(this, this);
		
		// The layout name must be non-null. Any value other than the two names compared below
		// leaves the settings layout empty.
		final String layoutId = ApiConfig.layoutName;
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		settingsLayout = new SettingsLayout(this);
		setContentView(settingsLayout, relativeLayoutParams);

		if (layoutId.equals("MainSettingLeftLayout")) {
			LeftSettingView view = new LeftSettingView(this);
			settingsLayout.addView(view);
		} else if (layoutId.equals("MainSettingRightLayout")) {
			RightSettingView view = new RightSettingView(this);
			settingsLayout.addView(view);
		}

		// Passes this activity to OffersManager as its LaunchListener so the manager can call back
		// into it.
		OffersManager.getInstance(this).setLaunchListener(this);
		
		// The loading message is looked up by resource name, so a missing "launching" string makes
		// this line fail.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(this.getResources().getString(
				ResUtils.getStringId(this, "launching")));
		
		AdConfig.dialogBackground = ResUtils.getDrawableId(this, "dialog_bg");
		// The colours are ARGB values with a fully opaque alpha of 0xFF: dark grey 0x222222 for
		// the primary colour and black for the secondary.
		AdConfig.primaryColor = 0xFF222222;
		AdConfig.secondaryColor = 0xFF000000;
		AdConfig.dialogTitleBackground = ResUtils.getDrawableId(this, "dialog_title_bg");
		AdConfig.buttonBackground = ResUtils.getDrawableId(this, "settings_button_bg");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// OffersManager and the settings layout are released before the process is asked to
		// collect garbage.
		OffersManager.getInstance(this).finalize();
		settingsLayout.release();
		
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {

				// Show the exit offers when enabled, otherwise ask before quitting
				if (AdManager.getInstance(this).isExitOfferEnabled()) {
					OffersManager.getInstance(this).showExitOffers(this);
				} else {
					// Builds the quit dialog from localized title, message, yes and no strings
					// looked up by resource name.
					new QuitDialog(
							this,
							this,
							getText(ResUtils.getStringId(this, "quit_dialog_title"))
									.toString(),
							getText(ResUtils.getStringId(this, "quit_dialog_message"))
									.toString(),
							getText(ResUtils.getStringId(this, "utils_yes")).toString(),
							getText(ResUtils.getStringId(this, "utils_no")).toString());
				}
				// Returning true consumes the back key, so the activity does not finish by
				// default. It only closes through the offers or the dialog.
				result = true;
				break;
			}
			default:
				result = super.onKeyDown(keyCode, event);
				break;
			}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		OffersManager.getInstance(this).resume();
		
		// The settings view is refreshed each time the activity comes back to the foreground.
		settingsLayout.refresh(this);
	}
}
