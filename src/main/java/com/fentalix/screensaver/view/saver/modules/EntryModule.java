/*
 * An image module that adds no behaviour: applyFolder, start and draw only forward to ImageModule.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class EntryModule extends ImageModule{ 
	public EntryModule(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
	}
	
	/**
	 * The empty body means ImageModule's own parseExtra never runs through this override.
	 */
	@Override
	protected void parseExtra(XmlPullParser xml) {

	}
	
	@Override
	public void applyFolder(String folder, int index) {
		super.applyFolder(folder, index);

	}
	
	@Override
	public void start() {
		super.start();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
