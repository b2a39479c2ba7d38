/*
 * Keeps one process-wide music player that loads a song list and plays, pauses, skips and stops
 * it. Each change is reported by broadcasting one of four actions that the view's PlaybackReceiver
 * listens for. loadPlaylist must run first: it sets ready, restores the saved index and creates
 * the MediaPlayer, and play, pause and playNext do nothing while ready is false. The current index
 * and song details are saved to the musicInformation preferences, so the view can show the last
 * song before a player exists. The manager is the player's completion listener, so a finished song
 * advances through playNext.
 */
package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.convert.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 音乐播放器单例.
 */
public final class MusicPlayerManager implements MediaPlayer.OnCompletionListener {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static MusicPlayerManager instance;

    private MediaPlayer mediaPlayer;

    // 播放状态相关
    private ArrayList playlist = new ArrayList(); // 播放列表
    /**
     * loadPlaylist resets it to 0 whenever it is out of range for the freshly loaded list.
     */
    private int currentIndex; // 当前播放的歌曲在播放列表中的索引位置
    private SongInfo currentSong; // 当前播放的歌曲

    /**
     * Set only when the list is non-empty and, on first initialization, a MediaPlayer could be
     * created.
     */
    private boolean ready = false; // 播放器是否初始化完成
    private Context appContext;
    private TelephonyManager telephonyManager;
    /**
     * Values 0 and 1 match SHUFFLE and REPEAT_ONE; any other value, which is 2 after
     * switchPlayMode, plays in order.
     */
    private int playMode; // 播放模式,"随机播放","单曲循环","顺序播放"

    // 电话状态变化监听器
    private CallStateListener phoneListener = new CallStateListener(this);

    public final static int SHUFFLE = 0;
    public final static int REPEAT_ONE = 1;

    // 通知的action
    public final static String CHANGE_PLAY_STATUS_ACTION = "com.fentalix.screensaver.tools.music.CHANGE_PLAY_STATUS";
    public final static String CHANGE_MUSIC_NAME_ACTION = "com.fentalix.screensaver.tools.music.CHANGE_MUSIC_NAME";
    public final static String CHANGE_PLAY_MODE_ACTION = "com.fentalix.screensaver.tools.music.CHANGE_PLAY_MODE";
    public final static String CHANGE_PLAY_INIT_ACTION = "com.fentalix.screensaver.tools.music.CHANGE_PLAY_INIT";

    boolean enabled = false;

    private MusicPlayerManager(Context appContext) {
        // The application context is held, so the singleton keeps no reference to the caller's
        // context.
        this.appContext = appContext.getApplicationContext();
    }

    public static MusicPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayerManager(context);
        }
        return instance;
    }

    /**
     * 加载播放列表
     */
    public final void loadPlaylist() {
        // The list is null after stop, hence the check.
        if (playlist != null) {
            playlist.clear();
        }
        // Each call replaces the list with a fresh load; after stop, this is what makes the
        // manager usable again.
        playlist = new PlaylistLoader().loadSongs(appContext);

        if (playlist.size() > 0) {
            ready = true;
        } else {
            ready = false;
        }
        // Example: index 5 with a reloaded list of 3 songs falls back to 0.
        if (playlist.size() <= currentIndex) {// 修正播放索引
            currentIndex = 0;
        }
        // The player is built only once; later calls refresh the list and index but keep the
        // existing MediaPlayer and current song.
        if (ready && mediaPlayer == null) {// 检查是否需要初始化mediaPlayer
            playMode = ConvertUtils.getPlayMode(appContext);// 初始化播放模式
            SharedPreferences prefs = appContext.getSharedPreferences(
                    "musicInformation", Context.MODE_PRIVATE);
            // Restores the index saved by playNext, then clamps it again because the list may have
            // shrunk since it was saved.
            currentIndex = prefs.getInt("currentMusicId", 0);
            if (playlist.size() <= currentIndex) {// 首先修正播放索引
                currentIndex = 0;
            }

            // 初始化播放列表和当前歌曲
            currentSong = (SongInfo) playlist.get(currentIndex);

            ready = true;
            if (currentSong != null) {
                // MediaPlayer.create prepares synchronously and returns null on failure, in which
                // case ready is reset to false below.
                mediaPlayer = MediaPlayer.create(appContext,
                        Uri.parse(currentSong.getPath()));
            }
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(this);
            } else {
                ready = false;
            }
            // 监听电话呼入状态
            telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Call-state listening starts only together with the first player creation, matching
            // its removal in stop.
            telephonyManager.listen(phoneListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public final void playNext() {
        if (ready != true) {
            return;
        }

        // Repeat-one leaves the index unchanged, so the same song is reloaded and played again.
        if (playMode == REPEAT_ONE) {// 单曲循环

        } else {
            if (playMode == SHUFFLE) {// 乱序播放
                Random rd = new Random();
                // Picks any index from 0 to size-1, which may be the current song again.
                currentIndex = rd.nextInt(playlist.size());
            } else {// 顺序播放
                // Example with 4 songs: index 3 wraps to 0, and index 1 becomes 2.
                if (currentIndex == playlist.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex += 1;
                }
            }
        }
        currentSong = (SongInfo) playlist.get(currentIndex);
        try {
            // 加载指定的音频文件
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(currentSong.getPath());
            mediaPlayer.prepare(); // 进行缓冲

            // play broadcasts the status change itself; the name change is broadcast next so the
            // view refreshes the title and duration.
            play();

            // 发送歌曲改变通知
            Intent notify = new Intent();
            notify.setAction(CHANGE_MUSIC_NAME_ACTION);
            appContext.sendBroadcast(notify);

            // 以下代码保存当前播放状态
            Context context = appContext;
            int currentPlayId = currentIndex;
            SharedPreferences prefs = context.getSharedPreferences(
                    "musicInformation", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Saving the index lets loadPlaylist resume from this song after the player is
            // rebuilt.
            editor.putInt("currentMusicId", currentPlayId);
            editor.commit();

            context = appContext;
            SongInfo info = (SongInfo) playlist.get(currentIndex);
            prefs = context.getSharedPreferences("musicInformation",
                    Context.MODE_PRIVATE);
            editor = prefs.edit();
            // These are the fields MusicPlayerView.loadCurrentSong shows when no player has been
            // loaded.
            editor.putString("currentMusicName", info.getName());
            editor.putString("currentMusicAuthor", info.getAuthor());
            editor.putString("currentMusicPath", info.getPath());
            editor.putLong("currentMusicDuration", info.getDuration());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public final void play() {
        // A call while already playing does nothing and sends no broadcast.
        if (ready && !isPlaying()) {
            try {
                mediaPlayer.start();

                // 发送播放状态改变通知
                Intent notify = new Intent();
                notify.setAction(CHANGE_PLAY_STATUS_ACTION);
                appContext.sendBroadcast(notify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停播放器
     */
    public final void pause() {
        // A call while not playing does nothing and sends no broadcast.
        if (ready && isPlaying()) {
            try {
                mediaPlayer.pause();

                // 发送播放状态改变通知
                Intent notify = new Intent();
                notify.setAction(CHANGE_PLAY_STATUS_ACTION);
                appContext.sendBroadcast(notify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换播放模式.
     */
    public final void switchPlayMode() {
        // Cycles 0 to 1 to 2 and back to 0; for example, SHUFFLE (0) becomes REPEAT_ONE (1), and 2
        // becomes 0.
        playMode++;
        playMode = playMode % 3;
        this.playMode = playMode;

        // 发送播放模式改变通知
        Intent notify = new Intent();
        notify.setAction(CHANGE_PLAY_MODE_ACTION);
        appContext.sendBroadcast(notify);

        // 以下代码保存当前播放模式
        Context context = appContext;

        SharedPreferences prefs = context.getSharedPreferences(
                "musicInformation", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The mode is stored under the key "mode" in the same preferences file as the song
        // details.
        editor.putInt("mode", playMode);
        editor.commit();
    }

    /**
     * @return 播放模式
     */
    public final int getPlayMode() {
        return playMode;
    }

    public final SongInfo getCurrentSong() {
        return currentSong;
    }

    /**
     * 播放列表大小,为0时,表明没有待播放的列表
     * 
     * @return
     */
    public final int getPlaylistSize() {
        // Reports 0 after stop, when the list is null.
        return playlist == null ? 0 : playlist.size();
    }

    /**
     * 当前播放进度
     * 
     * @return 进度,单位毫秒
     */
    public final int getCurrentPosition() {
        // Returns 0 when no player exists, as before loadPlaylist or after stop.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * 播放的总时间
     * 
     * @return 总播放时长,单位毫秒
     */
    public final int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        } else {
            Log.i("music", "      " + mediaPlayer.getDuration());
            return mediaPlayer.getDuration();
        }
    }

    /**
     * 当前播放器是否正在播放状态
     * 
     * @return
     */
    public final boolean isPlaying() {
        // isPlaying throws IllegalStateException in some player states; any exception is treated
        // as not playing.
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 播放完成
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Called by MediaPlayer when a song ends, so playback continues according to playMode.
        playNext();
    }

    /**
     * 停止播放,释放相关资源
     */
    public final void stop() {
        // Clearing the listener, releasing the player and nulling the field lets the next
        // loadPlaylist create a fresh player.
        if (mediaPlayer != null) {
            if (ready && isPlaying()) {
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playlist != null) {
            playlist.clear();
        }
        // With a null list, getPlaylistSize reports 0 until the next load.
        playlist = null;
        ready = false;
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }

        // 发送播放状态和歌曲改变通知
        Intent notify = new Intent();
        notify.setAction(CHANGE_PLAY_STATUS_ACTION);
        appContext.sendBroadcast(notify);
        Intent nameNotify = new Intent();
        nameNotify.setAction(CHANGE_MUSIC_NAME_ACTION);
        appContext.sendBroadcast(nameNotify);
    }

    /**
     * Only broadcasts. PlaybackReceiver reacts by clearing the view's started flag and reloading
     * the saved song, so the next start, next or mode click runs initPlayer again.
     */
    public final void requestInit() {
        Intent notify = new Intent();
        notify.setAction(CHANGE_PLAY_INIT_ACTION);
        appContext.sendBroadcast(notify);
    }
}
