package com.fentalix.screensaver.view.tools;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class KeyClickAdapterCopy extends ResultCallback {
	private Key key;

	KeyClickAdapterCopy(Key key) {
		this.key = key;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String action, String inputResult) {
		if ("more".equals(action)) {
			key.keyboard.refreshKeys();
		} else {
			Key.refreshFromEditor(key);
		}
	}
}
