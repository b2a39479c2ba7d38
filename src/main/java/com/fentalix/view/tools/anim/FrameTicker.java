/*
 * Runnable that reposts itself every 30 ms on the scene's Handler, then calls the scene's
 * FrameListener if one is set.
 */
package com.fentalix.view.tools.anim;

/**
 * keep ticking, calling back to listener
 */

final class FrameTicker implements Runnable
{
	private AnimationScene animationScene;

	FrameTicker(AnimationScene animationScene)
	{
		this.animationScene = animationScene;
	}

	@Override
	public final void run()
	{
		animationScene.handler.postDelayed(this, 30);
		if (animationScene.frameListener != null)
			animationScene.frameListener.onFrame();
	}
}
