package com.fentalix.controler.tools.infor;

/**
 * The Wi-Fi signal: an Integer, 0 when not connected, else the level 1..4.
 */
public final class NetInfo extends InforData {

	NetInfo() {
		super(Integer.valueOf(0));
	}
}
