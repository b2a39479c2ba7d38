/*
 * Text module showing the weekday from InforCenter's week concern, refreshed on every change
 * notification. With an empty XML text it shows the info's value; otherwise that text is a
 * template whose placeholders are replaced with weekday names. reset unregisters before the base
 * reset.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.WeekInfor;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class WeekModule extends TextModule implements InforListener {
  private String template = "";
  
	public WeekModule(AnimContext context, ScreenScaler s, XmlPullParser parser) {
		super(context, s, parser);
		
		InforCenter.getInstance(null).register(InforCenter.Concern.WEEK, this, this);
		
		template = getText();
		
		InforData weekInfo = InforCenter.getInstance(null).getInfor(InforCenter.Concern.WEEK);
		
		showWeek(weekInfo);
		
	}

	private void showWeek(InforData infor) {
		final WeekInfor weekInfo = (WeekInfor) infor;
		// showWeek casts its input to WeekInfor, so the week concern must deliver that type.
		if ("".equals(template)) {
			setText((String) weekInfo.getValue());
		} else {
			String text = template;
			if (text.contains("week_zhou")) {
				text = text.replace("week_zhou", WeekInfor.getWeekName(1));
			}
			// week_english is tested first because week_en is its prefix; only one of the two
			// English forms is filled.
			if(text.contains("week_english")){
				text = text.replace("week_english", WeekInfor.getWeekName(3));
			}else if(text.contains("week_en")){
				text = text.replace("week_en", WeekInfor.getWeekName(2));
			}
			setText(text);
		}
	}

	@Override
	public final void onInforChanged(InforData infor) {
		
		showWeek(infor);
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.WEEK, this);
		
		super.reset();
	}
}
