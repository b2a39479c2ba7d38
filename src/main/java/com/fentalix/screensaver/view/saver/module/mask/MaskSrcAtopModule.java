package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode SRC_ATOP.
 */
public class MaskSrcAtopModule extends MaskSrcInModule {

	public MaskSrcAtopModule(Context context) {
		super(context, PorterDuff.Mode.SRC_ATOP);
	}
}
