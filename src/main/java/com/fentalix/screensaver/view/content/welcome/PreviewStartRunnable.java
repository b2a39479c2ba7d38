/*
 * Runs after showPreScreen's delay. It opens SelfPreviewActivity in a new task with no transition,
 * carrying the welcome extras. It then applies the first resource that ResourceManager returns for
 * the "-6" argument and saves that resource's id on a separate thread.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Intent;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.extend.SelfPreviewActivity;

import java.util.List;

final class PreviewStartRunnable implements Runnable {
	final BaseWelcomeActivity activity;

	PreviewStartRunnable(BaseWelcomeActivity baseWelcomeActivity) { this.activity=baseWelcomeActivity; }
	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtras(activity.extras);
		intent.setClass(activity, SelfPreviewActivity.class);
		activity.startActivity(intent);
		List result = ResourceManager.getInstance(activity).getResources("-6");
		// Takes the first entry, so the list must not be empty or get(0) throws.
		CommonResource chosen = (CommonResource) result.get(0);
		
		ResourceManager.getInstance(activity).applyResource(chosen, activity);
        new SaveChosenScreenThread(this, chosen).start();

	}
}
