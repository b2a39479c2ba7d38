package com.fentalix.screensaver.controler.content.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps the assembly being edited in a screen's saved state and gives it back to the editor after a restart.
 */
public final class EditorStateSaver {

	private static EditorStateSaver instance;
	private final Context context;

	private EditorStateSaver(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EditorStateSaver getInstance(Context context) {
		if (instance == null) {
			instance = new EditorStateSaver(context);
		}
		return instance;
	}

	public void saveState(Bundle state) {
		state.putParcelable("editor_assembly", AssemblyEditorManager.getInstance(context).assembly);
	}

	public void restoreState(Bundle state) {
		AssemblyEditorManager editor = AssemblyEditorManager.getInstance(context);
		if (editor.assembly == null) {
			editor.assembly = state.getParcelable("editor_assembly");
		}
	}

	public void restoreState(Bundle state, Activity activity) {
		restoreState(state);
	}
}
