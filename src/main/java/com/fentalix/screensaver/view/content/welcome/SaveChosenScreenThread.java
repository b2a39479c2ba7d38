/*
 * Stores the chosen resource's id under choose_id_screen in the like_name preferences. It reaches
 * the context through the PreviewStartRunnable that created it. commit writes synchronously, and
 * running it here keeps that write off the caller's thread.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.screensaver.controler.content.CommonResource;

final class SaveChosenScreenThread extends Thread {
  private PreviewStartRunnable previewStarter;
	SaveChosenScreenThread(final PreviewStartRunnable previewStarter, final CommonResource chosen) {
		super();
		this.previewStarter=previewStarter;
    	this.resource=chosen;
	}

	private final CommonResource resource;

	@Override
	public final void run() {
      SharedPreferences pref = previewStarter.activity.getSharedPreferences("like_name", Context.MODE_PRIVATE);
      final SharedPreferences.Editor editor = pref.edit();
      editor.putString("choose_id_screen", resource.getResourceId());
      editor.commit();
	}
  
}
