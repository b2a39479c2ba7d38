/*
 * When the animation ends, removes the target's click listener, makes it unclickable and sets it
 * GONE, so it takes no layout space and ignores taps; the start and repeat callbacks do nothing.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.animation.Animation;
import android.widget.TextView;

final class HideViewAnimationListener implements Animation.AnimationListener {
	private final TextView target;

	HideViewAnimationListener(SearchFlow owner, TextView target) {
		this.target = target;
	}

	public final void onAnimationEnd(Animation animation) {
		this.target.setOnClickListener(null);
		this.target.setClickable(false);
		this.target.setVisibility(TextView.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
