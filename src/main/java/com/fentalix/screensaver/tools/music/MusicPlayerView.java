/*
 * Builds the music player panel from a layout looked up by name, binds its buttons to the
 * MusicPlayerManager singleton and keeps the display in step with the manager's broadcasts. If
 * music is already playing at construction, the view attaches to the live player. Otherwise it
 * shows the last saved song from preferences and defers loading the playlist until the first
 * start, next or mode click, tracked by started. A PlaybackTicker, driven from a background
 * TickRunnable, redraws progress once a second through ProgressHandler. release must be called
 * when the view is discarded, to stop the ticker and unregister both receivers.
 */
package com.fentalix.screensaver.tools.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * 音乐播放器界面视图
 */
public final class MusicPlayerView implements View.OnClickListener {

	/** 播放器是否已初始化,收到初始化广播时重置为false */
	boolean started = false;

	// 播放器UI组件声明
	private TextView nameView;
	/**
	 * Package-visible so EntryReceiver can find the entrance image; null after release.
	 */
	View rootView;
	private ImageView startButton, pauseButton, nextButton, repeatAllButton,
			repeatOneButton, shuffleButton;
	/**
	 * Updated every second by ProgressHandler while playing.
	 */
	TextView currentTimeView;
	private TextView totalTimeView;
	ProgressBar progressBar;

	/** 进度条定时器 */
	private PlaybackTicker ticker;

	// 播放器状态监听和控制句柄
	private BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);
	/**
	 * Created on the constructing thread, so its messages are handled on that thread's looper,
	 * where the views can be touched.
	 */
	private Handler progressHandler;

	Context context;
	/**
	 * Filled by EntryReceiver once entries load; only the first element is used.
	 */
	ArrayList entries;// 桌面快捷方式
	private BroadcastReceiver entryReceiver;

	/**
	 * 初始化播放器视图
	 */
	public MusicPlayerView(Context context) {
		this.context = context;
		rootView = View.inflate(context,
				ResourceHelper.getLayoutId(context, "mobi_h_view_musicplayer"),
				null);
		progressHandler = new ProgressHandler(this);

		nameView = (TextView) rootView.findViewById(ResourceHelper.getId(
				context, "music_name"));
		startButton = (ImageView) rootView.findViewById(ResourceHelper.getId(
				context, "music_player_button_start"));
		pauseButton = (ImageView) rootView.findViewById(ResourceHelper.getId(
				context, "music_player_button_pause"));
		nextButton = (ImageView) rootView.findViewById(ResourceHelper.getId(
				context, "music_player_button_next"));
		repeatAllButton = (ImageView) rootView.findViewById(ResourceHelper
				.getId(context, "music_player_button_mode_repeatall"));
		repeatOneButton = (ImageView) rootView.findViewById(ResourceHelper
				.getId(context, "music_player_button_mode_repeatOne"));
		shuffleButton = (ImageView) rootView.findViewById(ResourceHelper
				.getId(context, "music_player_button_mode_shuffle"));
		currentTimeView = (TextView) rootView.findViewById(ResourceHelper
				.getId(context, "music_player_time_cur"));
		totalTimeView = (TextView) rootView.findViewById(ResourceHelper.getId(
				context, "music_player_time_total"));
		progressBar = (ProgressBar) rootView.findViewById(ResourceHelper
				.getId(context, "music_player_progressbar"));

		// Attaching to a running player needs the playlist and timer right away; otherwise only
		// the saved text is shown and the player is left untouched.
		if (MusicPlayerManager.getInstance(context).isPlaying()) {
			initPlayer();
		} else {
			loadCurrentSong();
		}

		// 注册监听器
		repeatAllButton.setOnClickListener(this);
		repeatOneButton.setOnClickListener(this);
		shuffleButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		IntentFilter filter = new IntentFilter(
				MusicPlayerManager.CHANGE_MUSIC_NAME_ACTION);
		filter.addAction(MusicPlayerManager.CHANGE_PLAY_MODE_ACTION);
		filter.addAction(MusicPlayerManager.CHANGE_PLAY_STATUS_ACTION);
		filter.addAction(MusicPlayerManager.CHANGE_PLAY_INIT_ACTION);
		// All four manager actions are handled, so every broadcast change reaches the view while
		// it is registered.
		context.registerReceiver(playbackReceiver, filter);

		// 加载桌面快捷
		IntentFilter entryFilter = new IntentFilter(EntryManager.ENTRY_LOADED_ACTION);
		entryReceiver = new EntryReceiver(this);
		// The receiver is registered before load so the loaded broadcast cannot be missed.
		context.registerReceiver(entryReceiver, entryFilter);
		EntryManager.getInstance(context).load("asset_ttplayer_entrys.xml");
	}

	/**
	 * 加载最后一首播放的歌曲,如果为为空,就加载第一首
	 */
	final void loadCurrentSong() {
		// The mode is read from ConvertUtils because the manager may not have loaded yet.
		updateModeButtons(ConvertUtils.getPlayMode(context));// 更新播放模式

		// Without mounted external storage, placeholder text is shown and the start button stays
		// visible.
		if (!Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			nameView.setText("没有可播放的文件");
			currentTimeView.setText("0:00");
			totalTimeView.setText("00:00");
		} else {
			// 载入数据
			SharedPreferences prefs = context.getSharedPreferences(
					"musicInformation", Context.MODE_PRIVATE);
			SongInfo info = new SongInfo();
			info.setName(prefs.getString("currentMusicName", ""));
			info.setAuthor(prefs.getString("currentMusicAuthor", ""));
			info.setPath(prefs.getString("currentMusicPath", ""));
			info.setDuration(prefs.getLong("currentMusicDuration", 71));
			// An empty saved name means no song has been saved yet, so the first song from the
			// loader is shown instead.
			if (info.getName().equals("")) {
				info = new PlaylistLoader().loadSong(context, 0);
			}
			if (info == null) {
				nameView.setText("没有可播放的文件");
				currentTimeView.setText("0:00");
				totalTimeView.setText("00:00");
				return;
			}
			// 数据显示
			String name = info.getName();
			String author = info.getAuthor();
			nameView.setText(author + "-" + name);
			nameView.refreshDrawableState();

			// The duration is a long in milliseconds cast to int; for example, 228000 shows 3:48.
			totalTimeView.setText(formatTime((int) info.getDuration()));

			progressBar.setMax((int) info.getDuration());
			progressBar.setProgress(0);
		}

		// Reached unless no song was found; the panel shows a stopped player.
		startButton.setVisibility(View.VISIBLE);
		pauseButton.setVisibility(View.GONE);
	}

	/**
	 * 进入播放器界面时,初始化播放器状态
	 */
	private void initPlayer() {
		// Loads the list and, on first use, creates the player; the UI updates that follow read
		// from it.
		MusicPlayerManager.getInstance(context).loadPlaylist();

		updateSongInfo();// 更新歌曲信息
		updateModeButtons(MusicPlayerManager.getInstance(context).getPlayMode());// 更新播放模式
		updateProgressTimer();// 更新播放进度条定时器状态
	}

	/**
	 * 更新播放列表信息
	 */
	final void updateSongInfo() {
		// The size is also zero after stop, since the list is then null.
		if (MusicPlayerManager.getInstance(context).getPlaylistSize() == 0) {
			nameView.setText("没有可播放的文件");
			currentTimeView.setText("0:00");
			totalTimeView.setText("00:00");
		} else {
			String name = MusicPlayerManager.getInstance(context)
					.getCurrentSong().getName();
			String author = MusicPlayerManager.getInstance(context)
					.getCurrentSong().getAuthor();

			nameView.setText(author + "-" + name);
			nameView.refreshDrawableState();
			totalTimeView.setText(formatTime(MusicPlayerManager.getInstance(
					context).getDuration()));
			progressBar.setMax(MusicPlayerManager.getInstance(context)
					.getDuration());
			// Setting the bar from the current position makes it correct before the first tick
			// arrives.
			progressBar.setProgress(MusicPlayerManager.getInstance(context)
					.getCurrentPosition());
		}
	}

	/**
	 * 以当前播放状态,更新状态UI: 播放器正在播放时,开始定时器;否则,关闭
	 */
	final void updateProgressTimer() {
		// Each call replaces any running ticker, so only the newest ticker keeps sending ticks; an
		// old thread exits after its current one-second sleep.
		if (MusicPlayerManager.getInstance(context).isPlaying()) {
			startButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			if (ticker != null) {
				ticker.stop();
				ticker = null;
			}
			ticker = new PlaybackTicker(progressHandler);
			// A new thread per start; it sends a tick at once and then one every second until
			// stopped.
			new Thread(new TickRunnable(ticker)).start();
		} else {
			startButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			if (ticker != null) {
				ticker.stop();
				ticker = null;
			}
		}
	}

	public final void release() {
		if (ticker != null) {
			ticker.stop();
			ticker = null;
		}
		if (playbackReceiver != null) {
			// Nulling each receiver after unregistering makes a second release skip it, since
			// unregistering a receiver that is no longer registered throws.
			context.unregisterReceiver(playbackReceiver);
			playbackReceiver = null;
		}
		if (entryReceiver != null) {
			context.unregisterReceiver(entryReceiver);
			entryReceiver = null;
		}
		rootView = null;
		nameView = null;
		startButton = null;
		pauseButton = null;
		nextButton = null;
		repeatAllButton = null;
		repeatOneButton = null;
		shuffleButton = null;
		// The context is cleared last because the unregister calls above still need it.
		context = null;
	}

	/**
	 * 播放模式变更时,更新界面UI,有三种模式,顺序播放,单曲循环,乱序播放
	 * 
	 * @param playMode
	 */
	public final void updateModeButtons(int playMode) {
		// Shows only the button for the current mode; any value other than SHUFFLE or REPEAT_ONE
		// counts as in-order play.
		if (playMode == MusicPlayerManager.SHUFFLE) {
			shuffleButton.setVisibility(View.VISIBLE);
			repeatAllButton.setVisibility(View.GONE);
			repeatOneButton.setVisibility(View.GONE);
		} else if (playMode == MusicPlayerManager.REPEAT_ONE) {
			repeatOneButton.setVisibility(View.VISIBLE);
			shuffleButton.setVisibility(View.GONE);
			repeatAllButton.setVisibility(View.GONE);
		} else {
			repeatAllButton.setVisibility(View.VISIBLE);
			shuffleButton.setVisibility(View.GONE);
			repeatOneButton.setVisibility(View.GONE);
		}
	}

	public final View getView() {
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		// Ids are resolved by name through ResourceHelper and compared with the clicked view's id.
		if (v.getId() == ResourceHelper.getId(context,
				"music_player_button_start")) {
			// The first start, next or mode click loads the playlist and creates the player; later
			// clicks skip this until an init broadcast clears started.
			if (!started) {
				started = true;
				initPlayer();
			}
			MusicPlayerManager.getInstance(context).play();

			// 记录点击统计事件
			String packageName = context.getString(ResourceHelper
					.getStringId(context, "module_entry"));
			// A per-click event and a one-time event are both recorded under the module's package
			// name.
			DataCollector2.getInstance(context).record(packageName, "music",
					"dj_gongju");
			DataCollector2.getInstance(context).recordOnce(packageName, "music",
					"once_dj_gongju");
		} else if (v.getId() == ResourceHelper.getId(context,
				"music_player_button_pause")) {
			// Pause needs no init: it does nothing while the manager is not ready.
			MusicPlayerManager.getInstance(context).pause();
		} else if (v.getId() == ResourceHelper.getId(context,
				"music_player_button_next")) {
			if (!started) {
				started = true;
				initPlayer();
			}
			MusicPlayerManager.getInstance(context).playNext();
		} else if (v.getId() == ResourceHelper.getId(context,
				"music_player_button_mode_repeatall")
				|| v.getId() == ResourceHelper.getId(context,
						"music_player_button_mode_repeatOne")
				|| v.getId() == ResourceHelper.getId(context,
						"music_player_button_mode_shuffle")) {
			if (!started) {
				started = true;
				initPlayer();
			}
			// The manager broadcasts the mode change, and PlaybackReceiver then updates the
			// buttons.
			MusicPlayerManager.getInstance(context).switchPlayMode();
		}
	}

	/**
	 * 将毫秒转换成人可读的分钟显示
	 * 
	 * @param milliSecond
	 * @return 格式为 3:48
	 */
	static String formatTime(int milliSecond) {
		// Seconds are zero-padded to two digits but minutes are not: 65000 ms gives 1:05 and
		// 228000 ms gives 3:48.
		String second = (milliSecond / 1000) % 60 < 10 ? ("0" + (milliSecond / 1000) % 60)
				: ((milliSecond / 1000) % 60) + "";
		String minute = (milliSecond / 1000) / 60 + "";
		return minute + ":" + second;
	}
}
