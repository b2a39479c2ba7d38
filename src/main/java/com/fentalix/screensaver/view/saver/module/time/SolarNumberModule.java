/*
 * Shows the month and day as digit images. NumberImageModule draws the joining colon as dot.png
 * and gives each character an equal slice of the module's width.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.controler.tools.infor.DateInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.NumberImageModule;

import java.util.Calendar;

/**
 * The date as digit images: month, dot, day.
 */
public class SolarNumberModule extends NumberImageModule {

	public SolarNumberModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.DATE;
	}

	@Override
	protected String getText(InforData data) {
		DateInfo date = (DateInfo) data;
		// The text is what DateInfo returns for each Calendar field: "3" and "15" give "3:15",
		// drawn as 3.png, dot.png, 1.png and 5.png, each a quarter of the width.
		return date.getDateField(Calendar.MONTH) + ":" + date.getDateField(Calendar.DAY_OF_MONTH);
	}
}
