package com.fentalix.controler.tools.infor;

/**
 * The battery: its level as a String ("42"), and whether it charges.
 */
public final class BatteryInfor extends InforData {

	int status = 1;

	BatteryInfor() {
		super("100");
	}

	/** 0 charging, 1 not charging. */
	public int getStatus() {
		return status;
	}
}
