package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;

/**
 * A mask drawn with the Porter-Duff mode DST_OUT.
 */
public class MaskDstOutModule extends MaskSrcInModule {

	public MaskDstOutModule(Context context) {
		super(context, PorterDuff.Mode.DST_OUT);
	}
}
