package com.fentalix.screensaver.view.saver.module.unlock;

import android.content.Context;

import com.fentalix.screensaver.view.saver.module.BaseImageModule;

/**
 * What the skin is unlocked with: the image the finger drags (its anims follow the rects of rects.xml); a skin
 * without one is not shown.
 */
public class UnlockModule extends BaseImageModule {

	public UnlockModule(Context context) {
		super(context);
	}
}
