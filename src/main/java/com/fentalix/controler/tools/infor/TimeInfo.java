package com.fentalix.controler.tools.infor;

import java.util.Calendar;

/**
 * The time: "HH:mm", and its hour, minute and second as two digits.
 */
public final class TimeInfo extends InforData {

	TimeInfo() {
		super("");
	}

	/** field: Calendar.HOUR_OF_DAY, MINUTE or SECOND. */
	public String getTimeField(int field) {
		return String.format("%02d", Calendar.getInstance().get(field));
	}

	public String getField(int field) {
		return getTimeField(field);
	}
}
