package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode DST_IN.
 */
public class MaskDstInModule extends MaskSrcInModule {

	public MaskDstInModule(Context context) {
		super(context, PorterDuff.Mode.DST_IN);
	}
}
