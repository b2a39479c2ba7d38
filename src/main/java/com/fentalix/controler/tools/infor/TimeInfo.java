package com.fentalix.controler.tools.infor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The time: "HH:mm", and its hour, minute and second as two digits.
 */
public final class TimeInfo extends InforData {

	TimeInfo() {
		super("");
	}

	@Override
	public Object getValue() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/** field: Calendar.HOUR_OF_DAY, MINUTE or SECOND. */
	public String getTimeField(int field) {
		return String.format("%02d", Calendar.getInstance().get(field));
	}

	public String getField(int field) {
		return getTimeField(field);
	}
}
