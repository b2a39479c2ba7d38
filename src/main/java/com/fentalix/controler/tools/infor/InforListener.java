package com.fentalix.controler.tools.infor;

/**
 * Told by InforCenter, on the main thread, when a piece of information it listens to changed.
 */
public interface InforListener {

	void onInforChanged(InforData data);
}
