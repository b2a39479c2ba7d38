package com.fentalix.screensaver.view.content.userdefind.model;

import android.graphics.Bitmap;

/**
 * The shape the screenshot screen crops a picture to (the key's outline); while the editor hands none over,
 * the screen uses its default circle.
 */
public final class ScreenshotHolder {

    private static ScreenshotHolder instance;
    private Bitmap screenshot;

    public static synchronized ScreenshotHolder getInstance() {
        if (instance == null) {
            instance = new ScreenshotHolder();
        }
        return instance;
    }

    /** The shape; null: the default circle. */
    public Bitmap getScreenshot() {
        return screenshot;
    }
}
