package com.fentalix.screensaver.view.saver.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.fentalix.controler.tools.AudioTool;

import java.io.File;

/**
 * The skin's unlock sound (unlock.mp3 in the skin's folder): load picks the skin, play plays it once;
 * AudioTool.playing is set while it plays.
 */
public final class UnlockSound {

	private static UnlockSound instance;
	private File sound;

	public static synchronized UnlockSound getInstance(Context context) {
		if (instance == null) {
			instance = new UnlockSound();
		}
		return instance;
	}

	public void load(String skin) {
		sound = new File(skin, "unlock.mp3");
	}

	public void play() {
		if (sound == null || !sound.exists()) {
			return;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(sound.getPath());
			player.prepare();
		} catch (Exception e) {
			player.release();
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				AudioTool.playing = false;
				mp.release();
			}
		});
		AudioTool.playing = true;
		player.start();
	}
}
