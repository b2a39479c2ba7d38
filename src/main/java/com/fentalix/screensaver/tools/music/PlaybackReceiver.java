/*
 * Routes each of the manager's four broadcast actions to the matching MusicPlayerView refresh
 * method. It reads no data from the intent; each update pulls current state from the view or the
 * manager singleton.
 */
package com.fentalix.screensaver.tools.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 播放器广播接受监听,包括改变音乐名称广播,播放,暂停,加载歌曲广播
 */
class PlaybackReceiver extends BroadcastReceiver {

    private MusicPlayerView player;

    PlaybackReceiver(MusicPlayerView player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(MusicPlayerManager.CHANGE_MUSIC_NAME_ACTION)) {
            player.updateSongInfo();
        } else if (action.equals(MusicPlayerManager.CHANGE_PLAY_STATUS_ACTION)) {
            player.updateProgressTimer();
        } else if (action.equals(MusicPlayerManager.CHANGE_PLAY_MODE_ACTION)) {
            player.updateModeButtons(MusicPlayerManager.getInstance(
                    player.context).getPlayMode());
        } else if (action.equals(MusicPlayerManager.CHANGE_PLAY_INIT_ACTION)) {
            // Clearing started makes the next start, next or mode click reload the playlist
            // through initPlayer.
            player.started = false;
            player.loadCurrentSong();
        }
    }
}
