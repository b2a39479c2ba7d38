/*
 * Shows the time as digit images: NumberImageModule draws the value of each TIME update one image
 * per character, with ':' as dot.png.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.NumberImageModule;

/**
 * The time as digit images: hour, dot, minute.
 */
public class TimeNumberModule extends NumberImageModule {

	public TimeNumberModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.TIME;
	}

	@Override
	protected String getText(InforData data) {
		// A value such as "08:30" yields five images of equal width.
		return (String) data.getValue();
	}
}
