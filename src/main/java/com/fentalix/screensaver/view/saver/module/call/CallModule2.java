package com.fentalix.screensaver.view.saver.module.call;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The number of missed calls, as text.
 */
public class CallModule2 extends InfoTextModule {

	public CallModule2(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.MISS_CALL;
	}

	@Override
	protected String getText(InforData data) {
		return (String) data.getValue();
	}
}
