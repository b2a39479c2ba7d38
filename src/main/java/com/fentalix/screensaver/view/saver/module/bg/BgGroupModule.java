package com.fentalix.screensaver.view.saver.module.bg;

import android.content.Context;

import com.fentalix.screensaver.view.saver.module.GroupModule;

/**
 * A background page: the modules of its folder, under the ones that follow it.
 */
public class BgGroupModule extends GroupModule {

	public BgGroupModule(Context context) {
		super(context);
	}
}
