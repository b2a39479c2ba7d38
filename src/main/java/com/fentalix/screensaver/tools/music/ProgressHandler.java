/*
 * Redraws the elapsed time and progress bar from the manager's current position on every message,
 * ignoring the message contents; it runs on the thread that built the view.
 */
package com.fentalix.screensaver.tools.music;

import android.os.Handler;
import android.os.Message;

/**
 * 播放器进度更新UI,进度条和进度时间.
 */
final class ProgressHandler extends Handler {
    private MusicPlayerView musicView;

    ProgressHandler(MusicPlayerView musicView) {
        this.musicView = musicView;
    }

    @Override
    public final void handleMessage(Message msg) {
        int progress = MusicPlayerManager.getInstance(musicView.context).getCurrentPosition();
        musicView.currentTimeView.setText(MusicPlayerView.formatTime(progress));
        musicView.progressBar.setProgress(progress);

        super.handleMessage(msg);
    }
}
