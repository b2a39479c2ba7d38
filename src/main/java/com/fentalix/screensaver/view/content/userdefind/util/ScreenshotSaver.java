/*
 * Renders a view into an ARGB bitmap of its current size and writes bitmaps to PNG files.
 */
package com.fentalix.screensaver.view.content.userdefind.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of a view as it is drawn and saves pictures as PNG files.
 */
public final class ScreenshotSaver {

    public Bitmap captureView(View view) {
        // Call this after layout, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void saveBitmap(String path, Bitmap bitmap) {
        // Missing folders on the path are created first, and a write failure is only printed, so
        // the caller learns nothing of it.
        new File(path).getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
