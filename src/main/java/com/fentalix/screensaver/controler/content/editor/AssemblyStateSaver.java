/*
 * Copies AssemblyCache's two maps of per-class lists into a Bundle and back. saveState writes each
 * map's class ids under prefix + "ids" and each list under prefix + class id, e.g. class "4" of
 * the class map under "assembly_class_4". restoreState reads the same keys.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps AssemblyCache's lists in a screen's saved state and puts them back when the process was restarted.
 */
public final class AssemblyStateSaver {

	private static AssemblyStateSaver instance;

	public static synchronized AssemblyStateSaver getInstance(Context context) {
		if (instance == null) {
			instance = new AssemblyStateSaver();
		}
		return instance;
	}

	public void saveState(Bundle state) {
		save(state, "assembly_class_", AssemblyCache.getInstance().getClassMap());
		save(state, "assembly_fallback_", AssemblyCache.getInstance().getFallbackMap());
	}

	private static void save(Bundle state, String prefix, HashMap map) {
		state.putStringArrayList(prefix + "ids", new ArrayList<String>(map.keySet()));
		for (Object classId : map.keySet()) {
			state.putParcelableArrayList(prefix + classId, (ArrayList) map.get(classId));
		}
	}

	public void restoreState(Bundle state, Activity activity) {
		AssemblyCache cache = AssemblyCache.getInstance();
		// Only an empty cache is refilled, as after a process restart, because addAll would double
		// the lists of a live cache. The fallback ids are read without a check, relying on
		// saveState writing both maps together.
		if (cache.getClassMap().isEmpty() && state.containsKey("assembly_class_ids")) {
			for (String classId : state.getStringArrayList("assembly_class_ids")) {
				cache.getClassAssemblies(classId).addAll(state.getParcelableArrayList("assembly_class_" + classId));
			}
			for (String classId : state.getStringArrayList("assembly_fallback_ids")) {
				cache.getFallbackAssemblies(classId).addAll(state.getParcelableArrayList("assembly_fallback_" + classId));
			}
		}
	}
}
