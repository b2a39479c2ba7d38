/*
 * Shows the time information as text: getInfoType asks for the TIME concern, and getText returns
 * its value as it is, without formatting.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The time ("HH:mm"), as text.
 */
public class ClockTextModule extends InfoTextModule {

	public ClockTextModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.TIME;
	}

	@Override
	protected String getText(InforData data) {
		// The cast needs a String value and throws ClassCastException on any other type; null
		// passes through as null.
		return (String) data.getValue();
	}
}
