package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode SRC_OUT.
 */
public class MaskSrcOutModule extends MaskSrcInModule {

	public MaskSrcOutModule(Context context) {
		super(context, PorterDuff.Mode.SRC_OUT);
	}
}
