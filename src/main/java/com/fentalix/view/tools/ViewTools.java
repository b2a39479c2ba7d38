package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Small view helpers.
 */
public final class ViewTools {

	/** Fades the view out, then hides it. */
	public static void animateOut(View view) {
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setDuration(500);
		view.startAnimation(fade);
		view.setVisibility(View.GONE);
	}
}
