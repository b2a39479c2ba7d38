/*
 * Pairs one key view with its bounds and its active flag, and with its 1-based position in the
 * entered code.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.RectF;
import android.view.View;

final class KeyView {
	/**
	 * 绑定的具体每个key
	 */
	View view;
	RectF bounds;
	int index = 0;
	/**
	 * 是否已被划过
	 */
	boolean active;

	public KeyView(View view) {
		this.view = view;
	}
}
