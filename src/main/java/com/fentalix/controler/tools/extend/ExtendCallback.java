package com.fentalix.controler.tools.extend;

/**
 * Told when a piece of work the caller handed over has ended; event says how.
 */
public interface ExtendCallback {

	void handleEvent(Object event);
}
