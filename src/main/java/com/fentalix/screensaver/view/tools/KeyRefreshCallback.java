package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * Once a key's part was saved or removed, reads the key's pictures again (all the keyboard's keys for "more").
 */
final class KeyRefreshCallback extends ResultCallback {
	private Key key;

	KeyRefreshCallback(Key key) {
		this.key = key;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String action, String inputResult) {
		// "more" may change every key, so the whole keyboard is read again; any other action
		// refreshes only this key.
		if ("more".equals(action)) {
			key.keyboard.refreshKeys();
		} else {
			Key.refreshFromEditor(key);
		}
	}
}
