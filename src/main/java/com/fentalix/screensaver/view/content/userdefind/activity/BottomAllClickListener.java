package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.view.View;

/**
 * "All keys": crops the picture for every key. Either way the part of the picture in the mask is saved
 * where the editor asked (save_location), the editor is told (screenshot.finished, number one|more),
 * and the screen closes.
 */
final class BottomAllClickListener implements View.OnClickListener {

    private final ScreenshotActivity activity;

    BottomAllClickListener(ScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        finish(activity, "more");
    }

    static void finish(ScreenshotActivity activity, String number) {
        activity.saveBitmap(activity.saveLocation, activity.captureMaskArea());
        Intent intent = new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished");
        intent.putExtra("number", number);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
