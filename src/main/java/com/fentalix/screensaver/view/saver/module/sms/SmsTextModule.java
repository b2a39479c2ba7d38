/*
 * Shows the unread-SMS information as text: getInfoType asks for the MISS_SMS concern, and getText
 * passes its value through unchanged.
 */
package com.fentalix.screensaver.view.saver.module.sms;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.screensaver.view.saver.module.InfoTextModule;

/**
 * The number of unread SMS, as text.
 */
public class SmsTextModule extends InfoTextModule {

	public SmsTextModule(Context context) {
		super(context);
	}

	@Override
	public InforCenter.Concern getInfoType() {
		return InforCenter.Concern.MISS_SMS;
	}

	@Override
	protected String getText(InforData data) {
		// The value must be a String or the cast throws ClassCastException; a null value comes
		// back as null, not as an empty string.
		return (String) data.getValue();
	}
}
