package com.fentalix.controler.tools.infor;

/**
 * The next alarm: "HH:mm", "" when none.
 */
public final class AlarmInfor extends InforData {

	AlarmInfor() {
		super("");
	}
}
