package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

/**
 * "This key": crops the picture for the one key being edited.
 */
final class BottomOneClickListener implements View.OnClickListener {

    private final ScreenshotActivity activity;

    BottomOneClickListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BottomAllClickListener.finish(activity, "one");
    }
}
