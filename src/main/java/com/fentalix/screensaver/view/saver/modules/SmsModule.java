/*
 * Shows missed-SMS text from InforCenter's MISS_SMS info, using the module's initial text as a
 * template. It subscribes only when show_phone_message is set, but always renders the current
 * value once at construction.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.SmsInfo;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class SmsModule extends TextModule implements InforListener{
	private String template;
	
	public SmsModule(AnimContext c, ScreenScaler s, XmlPullParser parser) {
		super(c, s, parser);
		template = getText();
		try {
			if (SettingsStore.getInstance(null).getBoolean("show_phone_message")) {
				InforCenter.getInstance(null).register(InforCenter.Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {
		}
		updateSms(InforCenter.getInstance(null).getInfo(InforCenter.Concern.MISS_SMS));
	}
	
	private void updateSms(InforData data){
		SmsInfo smsInfo = (SmsInfo) data;
		// null, "" or "0" blanks the text. Otherwise an empty template shows the value itself.
		// With the template "Missed: sms" and the value "2", the text becomes "Missed: 2", and
		// every occurrence of "sms" is replaced.
		if("".equals(smsInfo.getValue()) || smsInfo.getValue() == null || "0".equals(smsInfo.getValue())){
			setText("");
			return;
		}
		
		String text = "";
		
		if ("".equals(template)) {
			text = (String) smsInfo.getValue();
		} else {
			text = template;
			if (text.contains("sms"))
				text = text.replace("sms",
						(String) smsInfo.getValue());
		}

		setText(text);
	}

	@Override
	public void onInforChanged(InforData info) {
		updateSms(info);
	}

	@Override
	public void reset() {
		try {
			InforCenter.getInstance(null).unregister(InforCenter.Concern.MISS_SMS, this);
		} catch (Exception e) {
		}
		super.reset();
	}
}
