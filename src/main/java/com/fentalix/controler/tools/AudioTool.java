package com.fentalix.controler.tools;

/**
 * The skin's sounds: the skin that is showing, and whether one of its sounds is playing
 * (screens ignore taps while it does).
 */
public final class AudioTool {

	public static String skinName;
	public static volatile boolean playing;

	public static boolean isPlaying() {
		return playing;
	}

	public static boolean isBusy() {
		return isPlaying();
	}
}
