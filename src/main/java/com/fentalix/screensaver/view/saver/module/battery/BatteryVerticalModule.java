package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;

/**
 * The battery as a bar that grows from the bottom.
 */
public class BatteryVerticalModule extends BatteryHorizontalModule {

	public BatteryVerticalModule(Context context) {
		super(context, true);
	}
}
