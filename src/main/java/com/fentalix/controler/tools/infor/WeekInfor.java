package com.fentalix.controler.tools.infor;

import java.util.Calendar;

/**
 * The day of the week: its value is today's name in style 0 ("星期一").
 */
public final class WeekInfor extends InforData {

	/** Monday first: style 0 "星期一", 1 "周一", 2 "Mon", 3 "Monday". */
	private static final String[][] NAMES = {
			{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"},
			{"周一", "周二", "周三", "周四", "周五", "周六", "周日"},
			{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"},
			{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}};

	WeekInfor() {
		super("");
	}

	@Override
	public Object getValue() {
		return getWeekName(0);
	}

	/** Today's name in the style. */
	public static String getWeekName(int style) {
		return NAMES[style][(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7];
	}
}
