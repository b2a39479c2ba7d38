package com.fentalix.view.tools.anim;

/**
 * interface listen animated frame
 */
public interface FrameListener
{
	/**
	 * Called about every 30 ms on the scene's handler thread while the scene is started.
	 */
	void onFrame();
}
