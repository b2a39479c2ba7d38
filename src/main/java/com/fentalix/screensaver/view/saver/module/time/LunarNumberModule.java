/*
 * Shows the lunar date as a row of images: on each DATE update this text is handed to
 * NumberImageModule, which draws one image per character, each with an equal share of the width.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.controler.tools.infor.DateInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.NumberImageModule;

/**
 * The lunar date as images, one per character ("正月初五": 正.png, 月.png...).
 */
public class LunarNumberModule extends NumberImageModule {

	public LunarNumberModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.DATE;
	}

	@Override
	protected String getText(InforData data) {
		// The cast expects DATE updates to carry a DateInfo; any other InforData type throws
		// ClassCastException.
		return ((DateInfo) data).getDateField(-2);
	}
}
