package com.fentalix.da.wrapper;

/**
 * A function the user unlocks with points ("vip" for all of them); its price is level x multiple.
 */
public class DaTask {
	public String funKey;
	public String guidePics;
	public String strPic;
	public String theme;
	public int level;
	public int multiple;
	public boolean executed;
}
