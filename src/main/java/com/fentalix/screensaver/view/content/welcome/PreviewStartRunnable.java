package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.saver.extend.SelfPreviewActivity;

import java.util.List;

final class PreviewStartRunnable implements Runnable {
	final BaseWelcomeActivity activity;

	PreviewStartRunnable(BaseWelcomeActivity baseWelcomeActivity) { this.activity=baseWelcomeActivity; }
	@Override
	public final void run() {
		Context context = activity;
		Bundle extras = activity.extras;
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtras(extras);
		intent.setClass(context, SelfPreviewActivity.class);
		context.startActivity(intent);
		List result = ResourceManager.getInstance(activity).getResources("-6");
		CommonResource chosen = (CommonResource) result.get(0);
		
		ResourceManager.getInstance(activity).applyResource(chosen, activity);
        new SaveChosenScreenThread(this, chosen).start();

	}
}
