/*
 * Module that draws nothing itself and instead holds child modules read from the modules.xml file
 * in its folder. parse sets the name and folder, defaulting the folder to the tag name, and calls
 * reloadFolder. applyFolder builds one child per start tag through ModuleFactory, then starts each
 * child's always_run time animations and accumulative animations. Drawing, touch, gesture, timer,
 * reset, restore and bounds calls are forwarded to every child in list order.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.util.Xml;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.factory.ModuleFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class BaseModuleGroup extends BaseAnimModule{

	/**
	 * This list stays null until loadModules first runs, and the forwarding methods iterate it
	 * directly, so they expect a load to have happened.
	 */
	private ArrayList children;
	
	public BaseModuleGroup(AnimContext ctx, ScreenScaler scaler, XmlPullParser xml) {
		super(ctx, scaler, xml);
	}

	@Override
	public final void draw(Canvas canvas) {
	}

	protected final void loadModules(InputStream in){
		// The same list is reused, so getChildren callers see it cleared and refilled on reload.
		if(this.children == null)
			this.children = new ArrayList();
		else
			this.children.clear();
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(in, "utf-8");
			for(int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()){
				// Every start tag goes to the factory; tags it cannot build come back as null and
				// are skipped. An exception is printed and keeps the children built so far.
				if(event == XmlPullParser.START_TAG){
					BaseAnimModule module = ModuleFactory.createModule(getContext(), getParent(), xmlParser);
					if(module != null)
						this.children.add(module);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void startTimeAnims(String group) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).startTimeAnims(group);
	}

	@Override
	public void applyFolder(String folder, int index) {
		// The index argument is not used; only the folder picks the file.
		loadModules(getContext().openStream("/modules.xml", folder));
		applyChanges();
	}

	@Override
	public final void playGestureAnims(String group, int x, int y) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).playGestureAnims(group, x, y);
	}

	@Override
	protected void parseExtra(XmlPullParser xml) {
	}

	@Override
	public final MyRect refreshBounds() {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).refreshBounds();
		return getBounds();
	}

	@Override
	public final void drawRotated(Canvas canvas) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).drawRotated(canvas);
	}

	@Override
	public final void stopTimeAnims(String group) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).stopTimeAnims(group);
	}

	@Override
	public final void parse(XmlPullParser xml) {
		try {
			setName(xml.getName());
			setFolder(ResourceUnzipper.readAttr(xml, "folder", false, getName()));
			reloadFolder();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void reset() {
		super.reset();
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).reset();
	}

	@Override
	public final void stopGestureAnims(String name) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).stopGestureAnims(name);
	}

	@Override
	public final boolean contains(int x, int y) {
		// The group never reports a hit itself, while touchMove still reaches its children.
		return false;
	}

	@Override
	public final void touchMove(int x, int y) {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).touchMove(x, y);
	}

	protected void applyChanges() {
		for(Iterator it = this.children.iterator(); it.hasNext();){
			BaseAnimModule child = (BaseAnimModule) it.next();
			// Runs after every load, so newly built children start their always_run time
			// animations and accumulative animations at once.
			child.startTimeAnims("always_run");
			child.playAccAnims("", 0, 0);
		}
	}

	@Override
	public void restoreDefaults() {
		for(Iterator it = this.children.iterator(); it.hasNext();)
			((BaseAnimModule)it.next()).restoreDefaults();
	}

	public final ArrayList getChildren() {
		return this.children;
	}

}
