/*
 * Sets FreedomEntranceView's animating flag when an animation it listens to starts and clears it
 * when that animation ends; repeats change nothing.
 */
package com.fentalix.entrance.view.freedom;

import android.view.animation.Animation;

final class FreedomAnimationListener implements Animation.AnimationListener {
	private FreedomEntranceView freedomView;
	
	FreedomAnimationListener(FreedomEntranceView freedomView) {
	   this.freedomView = freedomView;
   }

	@Override
	public final void onAnimationEnd(Animation animation) {
	   freedomView.animating = false;
   }

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	   freedomView.animating = true;
   }
}
