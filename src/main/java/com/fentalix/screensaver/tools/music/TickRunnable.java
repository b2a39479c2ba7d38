/*
 * Sends an empty message to the ticker's handler, then sleeps one second, and repeats until the
 * ticker is stopped; a stop is noticed only after the current sleep.
 */
package com.fentalix.screensaver.tools.music;

/**
 * 定时线程,以每秒更新进度条.
 */
final class TickRunnable implements Runnable {
    private PlaybackTicker ticker;

    TickRunnable(PlaybackTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public final void run() {
        try {
            while (!ticker.stopped) {
                ticker.handler.sendEmptyMessage(0);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
