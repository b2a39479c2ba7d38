package com.fentalix.controler.tools.infor;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date: "M月d日", and its fields: Calendar.YEAR, MONTH (1-based, two digits), DAY_OF_MONTH (two digits),
 * -1 the short English month, -3 the full English month, -2 the lunar date ("正月初五").
 */
public final class DateInfo extends InforData {

	private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	DateInfo() {
		super("");
	}

	@Override
	public Object getValue() {
		return new SimpleDateFormat("M月d日").format(new Date());
	}

	public String getDateField(int field) {
		Calendar now = Calendar.getInstance();
		switch (field) {
		case Calendar.MONTH:
			return String.format("%02d", now.get(Calendar.MONTH) + 1);
		case Calendar.DAY_OF_MONTH:
			return String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
		case -1:
			return now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH);
		case -3:
			return now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
		case -2:
			ChineseCalendar lunar = new ChineseCalendar(now.getTime());
			int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
			String dayName = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
					: new String[] {"初", "十", "廿"}[day / 10] + LUNAR_DIGITS[day % 10];
			return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
					+ LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayName;
		default:
			return String.valueOf(now.get(field));
		}
	}
}
