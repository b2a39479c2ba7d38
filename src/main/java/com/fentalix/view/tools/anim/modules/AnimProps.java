package com.fentalix.view.tools.anim.modules;

/**
 * What an animation changes on a module: its place, size, alpha, angle and style. The anims' change
 * numbers: 0 x, 1 y, 2 width, 3 height, 4 alpha, 5 angle, 7 styleIndex.
 */
public final class AnimProps {

	public int x;
	public int y;
	public int width;
	public int height;
	public int alpha;
	public int angle;
	public int styleIndex;
}
