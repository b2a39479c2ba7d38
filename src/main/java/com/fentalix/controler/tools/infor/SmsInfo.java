package com.fentalix.controler.tools.infor;

/**
 * The unread SMS: their count as a String, "0" when none.
 */
public final class SmsInfo extends InforData {

	SmsInfo() {
		super("0");
	}
}
