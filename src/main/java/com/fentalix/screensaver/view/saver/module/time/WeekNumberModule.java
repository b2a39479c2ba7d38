/*
 * Shows the weekday as one digit image; a WEEK update only prompts a new text, which is read from
 * the device clock, not from the update.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.NumberImageModule;

import java.util.Calendar;

/**
 * The day of the week as one image: 1.png Monday ... 7.png Sunday.
 */
public class WeekNumberModule extends NumberImageModule {

	public WeekNumberModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.WEEK;
	}

	@Override
	protected String getText(InforData data) {
		// Calendar counts Sunday 1 to Saturday 7; adding 5, taking mod 7 and adding 1 turns Monday
		// (2) into 1 and Sunday (1) into 7.
		return String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
	}
}
