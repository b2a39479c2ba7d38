/*
 * Holds the stop flag and target handler shared by the view and its TickRunnable thread; the flag
 * is volatile so that thread sees a stop made on the UI thread.
 */
package com.fentalix.screensaver.tools.music;

import android.os.Handler;

/**
 * 播放器进度定时器,时间精确到秒.
 */
public final class PlaybackTicker {
    volatile boolean stopped = false;
    Handler handler;

    public PlaybackTicker(
            Handler handler) {
        this.handler = handler;
    }

    public final void stop() {
        stopped = true;
    }
}
