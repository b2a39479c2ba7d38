package com.fentalix.controler.tools.infor;

/**
 * The missed calls: their count as a String, "0" when none.
 */
public final class MissCallInfor extends InforData {

	MissCallInfor() {
		super("0");
	}
}
