/*
 * A module group whose folder follows the current weekday. On construction and on each week change
 * it appends the matching day subfolder to the base folder, and it reapplies the folder only if
 * that path differs from the last one applied.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.WeekInfor;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class WeekGroup extends BaseModuleGroup implements InforListener {

	public WeekGroup(AnimContext context, ScreenScaler s, XmlPullParser parser) {
		super(context, s, parser);
		
		InforCenter.getInstance(null).register(InforCenter.Concern.WEEK, this, this);
		
		applyFolder(getFolder(), 0);
		
	}

	@Override
	public final void onInforChanged(InforData infor) {
		applyFolder(getFolder(), 0);
	}
	
	/**
	 * Starts empty so the first applyFolder call always reaches super.applyFolder.
	 */
	private String currentPath = "";
	@Override
	public final void applyFolder(String path, int index) {
		InforCenter.getInstance(null).getInfor(InforCenter.Concern.WEEK);
		// Index 0 gives the full weekday name compared below; an unmatched name leaves the base
		// path as it is.
		String week = WeekInfor.getWeekName(0);
    	if (week.equals("星期一")) {
    		path += "/monday";
    	} else if (week.equals("星期二")){
    		path += "/tuesday";
    	} else if (week.equals("星期三")){
    		path += "/wednesday";
    	} else if (week.equals("星期四")){
    		path += "/thursday";
    	} else if (week.equals("星期五")){
    		path += "/friday";
    	} else if (week.equals("星期六")){
    		path += "/saturday";
    	} else if (week.equals("星期日")){
    		path += "/sunday";
    	}
    	
    	// For example, base "skin" on Monday gives "skin/monday"; a second notification that day
    	// skips the reload.
    	if (!currentPath .equals(path)) {
    		currentPath = path;
    		super.applyFolder(path, index);
    	}
	}

	@Override
	public final void reset() {
		InforCenter.getInstance(null).unregister(InforCenter.Concern.WEEK, this);
		super.reset();
	}
}
