/*
 * Callback interface through which an animation module reports the start and end of an operation,
 * with or without a position.
 */
package com.fentalix.view.tools.anim.modules;

public interface AnimModuleListener {
	public abstract void onAnimStart(BaseAnimModule module);

	public abstract void onAnimStartAt(BaseAnimModule module, int x, int y);

	public abstract void onAnimEnd(BaseAnimModule module);

	public abstract void onAnimEndAt(BaseAnimModule module, int x, int y);
}
