/*
 * Plays the numbered frames of its folder as a slideshow, loading the next frame once every 30
 * calls to refreshBounds and looping back to frame 0.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import org.xmlpull.v1.XmlPullParser;

public class PhotoModule extends ImageModule {	
	private int frameCount = 0;
	
	public PhotoModule(AnimContext c, ScreenScaler s, XmlPullParser parser) {
		super(c, s, parser);
	}
	
	@Override
	public MyRect refreshBounds() {
		super.refreshBounds();
		final int FPS = 30;
		if (frameCount % FPS == 0) {
			Bitmap bitmap = null;
			try {
				bitmap = getContext().loadFrame(
						getFolder(), 
						frameCount / FPS); 
			} catch (Exception e) {
			}
			
			// A failed or missing frame ends the sequence: frame 0 is shown and the counter
			// restarts at 0, so the next call loads frame 0 again before counting on.
			if (bitmap == null) {
				bitmap = getContext().loadFrame(
						getFolder(), 
						0);
				frameCount = 0;
			} else {
				frameCount++;
			}
			
			setBitmap(bitmap);
		} else {
			frameCount++;
		}
		return getBounds();
	}
}
