/*
 * Shows the missed call count as text built from the XML text template. It subscribes to missed
 * call changes only when show_phone_message is on, but it always renders the current count once at
 * construction. Later changes re-render through applyMissedCallText. reset unsubscribes, ignoring
 * any error.
 */
package com.fentalix.screensaver.view.saver.modules;


import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.MissCallInfor;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 未接电话
 */
public class CallModule extends TextModule implements InforListener {

	private String textTemplate;

	/**
	 * 未接电话
	 */
	public CallModule(AnimContext ac, ScreenScaler ss, XmlPullParser parser) {
		super(ac, ss, parser);
		// The template is kept before any setText call, so each render starts from the XML text.
		textTemplate = getText();
		// 设置允许时注册未接电话监听

		try {
			if (SettingsStore.getInstance(null).getBoolean(
					"show_phone_message")) {
				InforCenter.getInstance(null).addListener(Concern.MISS_CALL,
						this, this);
			}
		} catch (Exception e) {
		}
		// 应用未接电话信息
		InforData information = InforCenter.getInstance(null).getInfor(
				Concern.MISS_CALL);
		applyMissedCallText(information);
	}

	/**
	 * 应用未接电话信息
	 */
	private void applyMissedCallText(final InforData information) {
		final MissCallInfor mi = (MissCallInfor) information;
		// An empty, null or "0" value clears the text. An empty template shows the bare count.
		// Otherwise each "call" becomes the count, so "call missed" with "3" gives "3 missed".
		if ("".equals(mi.getValue()) || mi.getValue() == null
				|| "0".equals(mi.getValue()))
			this.setText("");
		else {
			if ("".equals(textTemplate))
				this.setText((String) mi.getValue());
			else {
				String str = textTemplate;
				if (str.contains("call")) {
					str = str.replace("call", (String) mi.getValue());
				}
				this.setText(str);
			}
		}
	}

	@Override
	public final void onInforChanged(InforData information) {

		applyMissedCallText(information);
		
	}

	@Override
	public final void reset() {
		
		try {
			InforCenter.getInstance(null).removeListener(Concern.MISS_CALL,
					this);
		} catch (Exception e) {
		}

		super.reset();
	}

}
