package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode DST_ATOP.
 */
public class MaskDstAtopModule extends MaskSrcInModule {

	public MaskDstAtopModule(Context context) {
		super(context, PorterDuff.Mode.DST_ATOP);
	}
}
