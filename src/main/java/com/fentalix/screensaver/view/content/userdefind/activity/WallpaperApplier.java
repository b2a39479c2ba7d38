package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.controler.tools.extend.ExtendCallback;

/**
 * Told when the editor has loaded the saved line colour and prompt texts again; the screen goes back to
 * the detail screen on its own, so nothing is left to do.
 */
final class WallpaperApplier implements ExtendCallback {

    WallpaperApplier(EditSudokuLineColorAndText activity) {
    }

    @Override
    public final void handleEvent(Object event) {
    }
}
