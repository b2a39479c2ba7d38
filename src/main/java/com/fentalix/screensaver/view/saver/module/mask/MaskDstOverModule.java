package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode DST_OVER.
 */
public class MaskDstOverModule extends MaskSrcInModule {

	public MaskDstOverModule(Context context) {
		super(context, PorterDuff.Mode.DST_OVER);
	}
}
