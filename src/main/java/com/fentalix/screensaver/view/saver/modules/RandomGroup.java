/*
 * Loads one of several numbered variant subfolders chosen at random, choosing again at
 * construction, in reload and whenever onInforChanged is called.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class RandomGroup extends BaseModuleGroup implements InforListener{
	private int randomCount;
	
	public RandomGroup(AnimContext c, ScreenScaler s,
            XmlPullParser parser) {
		super(c, s, parser);
		parseExtra(parser);
		applyFolder(getFolder(), 0);
	}

	@Override
	public void onInforChanged(InforData data) {
		applyFolder(getFolder(), 0);
	}
	
	@Override
	public void applyFolder(String folder, int index) {
		// A count of 0, the default when the attribute is missing or unreadable, loads the folder
		// itself. With 3, Math.random()*3 truncates to 0, 1 or 2, giving folder/random0 to
		// folder/random2. No last-path check exists, so every call reloads.
		if(randomCount!=0){
			int id = (int)(Math.random()*randomCount);
			folder+="/random"+id;
		}
		super.applyFolder(folder, index);
	}
	
	@Override
	protected void parseExtra(XmlPullParser xml) {
		try{
			randomCount = ResourceUnzipper.readInt(xml, "randomcount",false, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.parseExtra(xml);
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	public void reload() {
		applyFolder(getFolder(), 0);
	}
}
