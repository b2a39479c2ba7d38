package com.fentalix.screensaver.view.tools;

import android.content.Context;

import com.fentalix.controler.tools.extend.ExtendCallback;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * Hands the end of saving the edited skin (its status) on to the screen's callback.
 */
public final class EditorLoadCallback extends ResultCallback {

	private final ExtendCallback callback;

	EditorLoadCallback(ExtendCallback callback, Context context, AssemblyEditorManager editor) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String key, String status) {
		callback.handleEvent(status);
	}
}
