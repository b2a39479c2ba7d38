/*
 * Finishes a scroll-to-top on an LSClassActivity. If the given view's top is not 0 or the list's
 * first visible position is not 0, it resets the header helper, selects item 0 and hides the top
 * button; otherwise it does nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class ScrollToTopRunnable implements Runnable {
    private LSClassActivity activity;
    private final View topView;

    ScrollToTopRunnable(LSClassActivity activity, View view) {
        this.activity = activity;
        this.topView = view;
    }

    @Override
    public final void run() {
        if (this.topView.getTop() != 0 || this.activity.listView.getFirstVisiblePosition() != 0) {
            this.activity.headerHelper.setPosition(0);
            this.activity.listView.setSelection(0);
            this.activity.topImage.setVisibility(View.GONE);
        }
    }
}
