/*
 * Shows the current date as text, rebuilt from InforCenter's DATE info at construction and on each
 * DATE notification, with the module's initial text kept in format as a template.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.DateInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;

public class DateModule extends TextModule implements InforListener {
	private String format;

	public DateModule(AnimContext c, ScreenScaler s, XmlPullParser parser) {
		super(c, s, parser);
		InforCenter.getInstance(null).register(InforCenter.Concern.DATE, this, this);
		format = getText();
		updateText();
	}

	/**
	 * An empty template shows the date info's own value. Otherwise tokens are replaced:
	 * "year-month-day" becomes the YEAR, MONTH and DAY_OF_MONTH fields joined by dashes. The month
	 * tokens are tried longest first in an else-if chain because "month" is a prefix of the
	 * others, so at most one month token is replaced.
	 */
	private void updateText() {
		DateInfo date = (DateInfo) InforCenter.getInstance(null).getInfo(
				InforCenter.Concern.DATE);

		String text = "";

		if ("".equals(format)) {
			text = (String) date.getValue();
		} else {
			text = format;
			if (text.contains("year"))
				text = text.replace("year", date.getDateField(Calendar.YEAR));
			if (text.contains("month_english"))
				text = text.replace("month_english",
						date.getDateField(-3));
			else if (text.contains("month_en"))
				text = text.replace("month_en",
						date.getDateField(-1));
			else if (text.contains("month"))
				text = text.replace("month", date.getDateField(Calendar.MONTH));
			if (text.contains("day"))
				text = text.replace("day", date.getDateField(Calendar.DAY_OF_MONTH));
			if (text.contains("lunar"))
				text = text.replace("lunar",
						date.getDateField(-2));
		}

		setText(text);
	}

	@Override
	public void onInforChanged(InforData data) {
		updateText();
	}

	@Override
	public void reset() {
		super.reset();
		InforCenter.getInstance(null).unregister(InforCenter.Concern.DATE, this);
	}
}
