/*
 * Maps XML tag names to module classes and builds modules by reflection. createModule looks up the
 * parser's current tag name and calls that class's public (AnimContext, ScreenScaler,
 * XmlPullParser) constructor, so every registered class needs exactly that public constructor.
 */
package com.fentalix.view.tools.anim.factory;

import android.util.Log;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;
import com.fentalix.view.tools.anim.modules.ColorModule;
import com.fentalix.view.tools.anim.modules.EditTextModule;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.TextImageModule;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 模块工厂
 */
public final class ModuleFactory {

	/**
	 * This is a public static map that other code can add to, and each key is a tag name handled
	 * by createModule.
	 */
	public static HashMap moduleClasses = new HashMap();
	
	static {
		moduleClasses.put("image", ImageModule.class);
		moduleClasses.put("text", TextModule.class);
		moduleClasses.put("color", ColorModule.class);
		moduleClasses.put("text_image", TextImageModule.class);
		moduleClasses.put("group", BaseModuleGroup.class);
		moduleClasses.put("text_edit", EditTextModule.class);
	}

	public static BaseAnimModule createModule(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		BaseAnimModule module = null;
		try {
			// An unregistered tag makes get return null, and the resulting exception is caught
			// just like any constructor failure. Both cases log an error and return null, so
			// callers must skip null results.
			module = (BaseAnimModule) ((Class) moduleClasses.get(xml.getName())).getConstructor(AnimContext.class, ScreenScaler.class, XmlPullParser.class).newInstance(ctx, scaler, xml);
		} catch (Exception e) {
			Log.e("modules", "没有" + xml.getName() + "这个组件，仔细核查一下");
		}
		return module;
	}
	
}
