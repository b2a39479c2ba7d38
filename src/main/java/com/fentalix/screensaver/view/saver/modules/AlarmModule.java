/*
 * Shows the alarm value from InforCenter as text and, when asked for, as an alarm image. The
 * constructor keeps the XML text as a template, subscribes to alarm changes and renders the
 * current value once. Each later change re-reads the alarm info and applies the text, then the
 * image. reset unsubscribes from alarm changes.
 */
package com.fentalix.screensaver.view.saver.modules;


import com.fentalix.controler.tools.infor.AlarmInfor;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextImageModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 闹铃控件
 */
public class AlarmModule extends TextImageModule implements InforListener {

	private String textTemplate;

	/**
	 * 闹铃控件
	 */
	public AlarmModule(AnimContext ac, ScreenScaler ss, XmlPullParser parser) {
		super(ac, ss, parser);
		// The template is kept before any setText call, so each render starts from the XML text
		// and not from the last rendered one.
		textTemplate = getText();
		try {
			InforCenter.getInstance(null).addListener(Concern.AlARM, this,
					this);
		} catch (Exception e) {

			e.printStackTrace();

		}
		AlarmInfor ai = (AlarmInfor) InforCenter
				.getInstance(null).getInfor(Concern.AlARM);
		// The text must be applied before the image, because applyAlarmImage decides from the text
		// that was just set.
		applyAlarmText(ai);
		applyAlarmImage(ai);
	}

	/**
	 * 应用闹钟文字
	 */
	private void applyAlarmText(AlarmInfor ai) {
		// An empty value clears the text. An empty template gives "image <value>". Otherwise each
		// "time" becomes the value, so "Wake time" with "07:30" gives "Wake 07:30".
		if ("".equals(ai.getValue()))
			this.setText("");
		else {
			if ("".equals(textTemplate))
				this.setText("image " + (String) ai.getValue());
			else {
				this.setText(textTemplate.replaceAll("time", (String) ai.getValue()));
			}
		}
	}

	/**
	 * 应用闹钟图片
	 */
	private void applyAlarmImage(AlarmInfor ai) {
		// The bitmap shows only when there is a value and the rendered text contains "image", so
		// an empty template always shows it.
		if ("".equals(ai.getValue()) || getText().contains("image") == false) {
			this.setBitmap(null);
		} else {
			this.setBitmap(this.getContext().loadBitmap(
					getFolder() + "/alarm.png"));
		}
	}

	@Override
	public final void onInforChanged(InforData information) {
		AlarmInfor ai = (AlarmInfor) InforCenter
				.getInstance(null).getInfor(Concern.AlARM);
		applyAlarmText(ai);
		applyAlarmImage(ai);
	}

	@Override
	public final void reset() {
		super.reset();
		InforCenter.getInstance(null).removeListener(Concern.AlARM, this);
	}

}
