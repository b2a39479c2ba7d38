/*
 * Posted by DaEngine to report that ad setup has finished. It gives the listener the first
 * platform's name and passes the hidden flag to that platform, unless release has already cleared
 * appContext. It then clears the listener, so each listener is told at most once.
 */
package com.fentalix.da.wrapper;

final class DaInitTask implements Runnable {

	private DaEngine engine;

	DaInitTask(DaEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		if (engine.initListener != null && engine.appContext != null) {
			engine.initListener.onAdInitOver(engine.getPlatform("FIRST_DA_TYPE").getName());
			engine.getPlatform("FIRST_DA_TYPE").setHidden(engine.hidden);
		}
		engine.initListener = null;
	}
}
