package com.fentalix.da.wrapper;

/**
 * Told when the ad switch is known, to choose between the first and the second platform.
 */
public interface DaEventListener {

	void onSecondPlatform();
}
