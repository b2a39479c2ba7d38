/*
 * A module group whose only override, applyChanges, runs BaseModuleGroup's applyChanges first and
 * then reads the children list, skipping it when getChildren returns null.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class QAGroup extends BaseModuleGroup {

    public QAGroup(AnimContext c, ScreenScaler s, XmlPullParser parser) {
        super(c, s, parser);
    }

    @Override
    protected void applyChanges() {
        super.applyChanges();
        
        ArrayList items = getChildren();
        if (items != null) {
            for (Object item : items) {}
        }
    }
    
}
