package com.fentalix.screensaver.view.saver.module.bg;

import android.content.Context;

import com.fentalix.screensaver.view.saver.module.BaseImageModule;

/**
 * A background: the image of its resource index.
 */
public class BgImageModule extends BaseImageModule {

	public BgImageModule(Context context) {
		super(context);
	}
}
