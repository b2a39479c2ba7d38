/*
 * Writes the battery level as text: each BATTERY update's value gets a percent sign, and
 * InfoTextModule draws the result.
 */
package com.fentalix.screensaver.view.saver.module.battery;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The battery level as text: "42%".
 */
public class BatteryTextModule extends InfoTextModule {

	public BatteryTextModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.BATTERY;
	}

	@Override
	protected String getText(InforData data) {
		// String concatenation accepts a value of any type: a level of 42 gives "42%", and a null
		// value gives "null%".
		return data.getValue() + "%";
	}
}
