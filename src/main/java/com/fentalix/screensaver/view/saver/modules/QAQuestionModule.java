/*
 * A text module that adds nothing to TextModule; its constructor only passes the context, scaler
 * and parser on.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class QAQuestionModule extends TextModule {

	public QAQuestionModule(AnimContext c, ScreenScaler s, XmlPullParser parser) {
		super(c, s, parser);
	}
}
