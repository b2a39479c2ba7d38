/*
 * Builds the group's children from a background layout file in the given folder. It prefers
 * bgs.xml and falls back to bg.xml; the column argument is not used.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 背景控件
 */
public class BgGroup extends BaseModuleGroup {

	/**
	 * 背景
	 */
	public BgGroup(AnimContext ac, ScreenScaler ss,
			XmlPullParser parser) {
		super(ac, ss, parser);

	}

	@Override
	public final void applyFolder(String path, int column) {

		InputStream in = getContext().openStream("/bgs.xml", path);
		// 优先读取bgs.xml，没有时读取bg.xml
		if (in == null) {
			in = getContext().openStream("/bg.xml", path);
		}
		// If neither file is present, the group keeps its current children and applyChanges is
		// skipped.
		if (in != null) {
			this.loadModules(in);
			this.applyChanges();

		}

	}

}
