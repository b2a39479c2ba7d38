/*
 * Module registered under the text_edit tag that adds nothing to TextModule, so it parses, lays
 * out and draws the same way.
 */
package com.fentalix.view.tools.anim.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;

import org.xmlpull.v1.XmlPullParser;

public class EditTextModule extends TextModule{

	public EditTextModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
	}

}
