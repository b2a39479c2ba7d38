package com.aliyun.map.location;

/**
 * Stand-in for Aliyun's location SDK, which can't be had here: told the location found, null when none was.
 */
public interface IAliLocationListener {

	void onReceive(AliLocation location);
}
