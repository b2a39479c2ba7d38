package com.fentalix.screensaver.controler.tools;

/**
 * Callback of a download: args[0] the stream (or the progress), args[1] its status. The content
 * side is told the end through onResult, the editor side through onOver.
 */
public abstract class ResourceCallback {

	public abstract void onStart();

	public void onProgress(Object... args) {
	}

	public void onResult(Object... args) {
	}

	public void onOver(Object... args) {
	}
}
