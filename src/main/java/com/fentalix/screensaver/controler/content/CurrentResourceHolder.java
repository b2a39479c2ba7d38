package com.fentalix.screensaver.controler.content;

/**
 * The skin last applied or previewed.
 */
public final class CurrentResourceHolder {

	public static CommonResource resource;
}
