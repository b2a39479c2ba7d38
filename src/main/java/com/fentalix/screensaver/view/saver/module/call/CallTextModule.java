/*
 * Shows the missed-call information as text: getInfoType subscribes to the MISS_CALL concern, and
 * getText returns that information's value unchanged.
 */
package com.fentalix.screensaver.view.saver.module.call;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The number of missed calls, as text.
 */
public class CallTextModule extends InfoTextModule {

	public CallTextModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.MISS_CALL;
	}

	@Override
	protected String getText(InforData data) {
		// The cast requires the value to be a String; any other type throws ClassCastException,
		// and a null value is returned as null.
		return (String) data.getValue();
	}
}
