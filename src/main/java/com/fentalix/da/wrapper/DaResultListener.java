package com.fentalix.da.wrapper;

/**
 * Told when the user's points changed.
 */
public interface DaResultListener {

	void sendPointChange();
}
