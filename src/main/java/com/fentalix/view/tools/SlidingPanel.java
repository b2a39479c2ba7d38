package com.fentalix.view.tools;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * A panel that slides in from the right over a content view and out again. State 1: the panel is
 * hidden; state 0: it is shown. The listener hears about the content: closed when the panel covers
 * it, opened when the panel has slid away.
 */
public final class SlidingPanel {

    /** How long a slide takes, in milliseconds. */
    public int duration = 300;
    private View content;
    private View panel;
    private int state = 1;
    private PanelListener listener;

    public void setViews(View content, View panel) {
        this.content = content;
        this.panel = panel;
        panel.setVisibility(View.GONE);
    }

    public void setPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Slides the panel in when it is hidden, out when it is shown. */
    public void toggle() {
        TranslateAnimation slide;
        if (state == 1) {
            state = 0;
            panel.setVisibility(View.VISIBLE);
            slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        } else {
            state = 1;
            panel.setVisibility(View.GONE);
            slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        }
        slide.setDuration(duration);
        panel.startAnimation(slide);
        if (listener != null) {
            if (state == 0) {
                listener.onPanelClosed(this);
            } else {
                listener.onPanelOpened(this);
            }
        }
    }

    /** Hides the panel at once, without a slide and without telling the listener. */
    public void reset() {
        state = 1;
        panel.clearAnimation();
        panel.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
