package com.fentalix.screensaver.view.saver.control;

import android.content.Context;

import com.fentalix.screensaver.controler.content.RandomScreenManager;
import com.fentalix.screensaver.controler.content.StoragePaths;
import com.fentalix.screensaver.controler.content.UpdateSettings;

/**
 * Readies the lock screen for a skin the user applies: the random rotation stops and the lock screen
 * reads the applied skin's folder again.
 */
public final class SaverController {

	private final Context context;

	private SaverController(Context context) {
		this.context = context.getApplicationContext();
	}

	public static SaverController getInstance(Context context) {
		return new SaverController(context);
	}

	public void prepare() {
		RandomScreenManager.getInstance(context).closeRandom();
		UpdateSettings.setPath(context, StoragePaths.getApplyRouteDir(context));
	}
}
