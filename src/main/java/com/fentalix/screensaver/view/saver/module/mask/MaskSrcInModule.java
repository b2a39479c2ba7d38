package com.fentalix.screensaver.view.saver.module.mask;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fentalix.screensaver.view.saver.module.BaseImageModule;

/**
 * A mask: its image drawn over what is under it with the Porter-Duff mode of its name (SRC_IN here; the other
 * Mask*Module classes are this one with their own mode).
 */
public class MaskSrcInModule extends BaseImageModule {

	public MaskSrcInModule(Context context) {
		this(context, PorterDuff.Mode.SRC_IN);
	}

	protected MaskSrcInModule(Context context, PorterDuff.Mode mode) {
		super(context);
		getPaint().setXfermode(new PorterDuffXfermode(mode));
	}
}
