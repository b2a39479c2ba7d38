package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * Shows on the voice button that the voice password is being listened for, until the listening ends.
 */
public final class VoiceUnlockCallback extends ResultCallback {

	private final VoiceContent content;

	VoiceUnlockCallback(VoiceContent content) {
		this.content = content;
	}

	@Override
	public void onStart() {
		content.setPressedState(true);
	}

	@Override
	public void onResult(String key, String status) {
		content.setPressedState(false);
	}
}
