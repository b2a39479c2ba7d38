/*
 * An image module that also reads a help text from its XML and returns it from getHelp.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

public class HelpModule extends ImageModule{
	private String help;
	
	public HelpModule(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
	}
	
	@Override
	protected void parseExtra(XmlPullParser xml) {
		super.parseExtra(xml);
		// A failed read is swallowed, leaving help unchanged, null if never set.
		try {
			help = ResourceUnzipper.readText(xml, "help", true);
		}catch (Exception e) {
		}
		super.parseExtra(xml);
	}

	public String getHelp() {
		return help;
	}
}
