/*
 * Shows the next alarm as text: the value of each ALARM update becomes the string that
 * InfoTextModule draws at the module's height.
 */
package com.fentalix.screensaver.view.saver.module.alarm;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The next alarm ("HH:mm"), as text.
 */
public class AlarmClockModule extends InfoTextModule {

	public AlarmClockModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.AlARM;
	}

	@Override
	protected String getText(InforData data) {
		// The value is cast straight to String and drawn as it comes, with no formatting here.
		return (String) data.getValue();
	}
}
