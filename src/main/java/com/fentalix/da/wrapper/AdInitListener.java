package com.fentalix.da.wrapper;

/**
 * Told when DaEngine has set up its platform.
 */
public interface AdInitListener {

	void onAdInitOver(String platformName);
}
