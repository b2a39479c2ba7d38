/*
 * Refreshes the assembly editor manager, then makes the detail screen's gallery and message hint
 * visible again, undoing what DetailHideRunnable hides.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

final class DetailShowRunnable implements Runnable {
	
	private DetailBroadCast activity;
	
	DetailShowRunnable(DetailBroadCast activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		AssemblyEditorManager.getInstance(activity).refresh();
		activity.gallery.setVisibility(View.VISIBLE);
		activity.messageHintView.setVisibility(View.VISIBLE);
	}
}
