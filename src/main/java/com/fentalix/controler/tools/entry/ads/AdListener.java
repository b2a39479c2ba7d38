package com.fentalix.controler.tools.entry.ads;

/**
 * Told the outcome of an ad request: the ad, or null and why.
 */
public interface AdListener {

	/**
	 * AdsManager passes exactly one of data and error as non-null.
	 */
	void onResult(AdData data, AdError error);
}
