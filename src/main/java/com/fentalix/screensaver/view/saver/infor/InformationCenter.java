/*
 * Links modules and pages to InforCenter. init must run first, since registration uses the center.
 * Each registration with a non-null type adds a listener, records the pair and pushes the current
 * information at once. destroy removes every recorded pair.
 */
package com.fentalix.screensaver.view.saver.infor;

import android.app.Activity;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.screensaver.view.saver.module.InteractiveView;

import java.util.ArrayList;

/**
 * An old-format lock screen's link to InforCenter: its modules and pages get their information now and as it
 * changes, until destroy.
 */
public final class InformationCenter {

	private final Activity activity;
	private InforCenter center;
	/**
	 * Parallel lists: index i pairs a type with its listener, so the same pair registered twice is
	 * recorded twice.
	 */
	private final ArrayList<InforCenter.Concern> types = new ArrayList<InforCenter.Concern>();
	private final ArrayList<InforListener> listeners = new ArrayList<InforListener>();

	public InformationCenter(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		center = InforCenter.getInstance(activity);
	}

	public void register(InforCenter.Concern type, InteractiveView view) {
		listen(type, view);
	}

	public void registerGroup(InforCenter.Concern type, GroupModule group) {
		listen(type, group);
	}

	/** type null: the module shows no information. */
	private void listen(InforCenter.Concern type, InforListener listener) {
		if (type != null) {
			center.addListener(type, listener, listener);
			types.add(type);
			listeners.add(listener);
			// Pushes the current information at once, so the listener need not wait for a change.
			listener.onInforChanged(center.getInfor(type));
		}
	}

	public void destroy() {
		for (int i = 0; i < types.size(); i++) {
			center.removeListener(types.get(i), listeners.get(i));
		}
	}
}
