package com.fentalix.screensaver.view.saver.module;

/**
 * Where an old-format skin puts a module, in the skin's standard size, with its alpha and the index of its
 * image (0 first).
 */
public final class ModuleLayout {

	public int x;
	public int y;
	public int width;
	public int height;
	public int alpha = 255;
	public int resourceIndex;
}
