/*
 * A text module with no behaviour of its own; construction and every other call are handled by
 * TextModule.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class QAAnswerModule extends TextModule {

    public QAAnswerModule(AnimContext c, ScreenScaler s, XmlPullParser parser) {
        super(c, s, parser);
    }
}
