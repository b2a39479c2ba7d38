/*
 * Switches the group between a miss and a nomiss subfolder according to the missed-SMS info. It
 * subscribes to MISS_SMS only when the show_phone_message setting is true. An exception there is
 * swallowed and leaves it unsubscribed, yet the constructor still applies the current state once.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.SmsInfo;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class SmsGroup extends BaseModuleGroup implements InforListener{
	private boolean active = false;
	private String lastPath;
	
	public SmsGroup(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		try {
			if (SettingsStore.getInstance(null).getBoolean(
					"show_phone_message")) {
				InforCenter.getInstance(null).register(InforCenter.Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {
		}
		// Set before the first applyFolder; while active is false, before this line or after
		// reset, applyFolder does nothing.
		active = true;
		applyFolder(getFolder(), 0);
	}

	@Override
	public void onInforChanged(InforData info) {
		applyFolder(getFolder(), 0);
	}
	
	@Override
	public void applyFolder(String folder, int index) {
		if (active) {
			SmsInfo smsInfo = (SmsInfo) InforCenter.getInstance(null).getInfo(
					InforCenter.Concern.MISS_SMS);
			String path;
			// A value of null, "" or "0" selects nomiss. lastPath starts null, so the first call
			// always loads, and later calls reload only when the choice flips.
			if ("0".equals(smsInfo.getValue()) || smsInfo.getValue() == null
					|| "".equals(smsInfo.getValue())) {
				path = folder + "/nomiss";
			} else {
				path = folder + "/miss";
			}
			if(!path.equals(lastPath)){
				lastPath = path;
				super.applyFolder(path, index);
			}
		}
	}
	
	@Override
	public void reset() {
		try {
			InforCenter.getInstance(null).unregister(InforCenter.Concern.MISS_SMS, this);
		} catch (Exception e) {
		}
		active = false;
		super.reset();
	}
}
