package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * An image button that draws attention to itself: it plays an animation again and again with a pause.
 */
public class NotifyImageView extends ImageView {

    public NotifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the animation now and then again each time the pause (ms) after it has passed. */
    public final void playAnimation(final Animation animation, final int pause) {
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(pause);
        startAnimation(animation);
    }
}
