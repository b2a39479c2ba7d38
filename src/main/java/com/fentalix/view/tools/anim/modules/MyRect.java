package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

/**
 * A module's bounds on the screen.
 */
public final class MyRect extends RectF {

	public float superLeft() {
		return left;
	}
}
