/*
 * Puts every list of the shared ResourceStore into a Bundle and later adds the entries back.
 * saveState records the saved types under "resource_types", and restoreState uses that list to
 * find each "resources" key. The fixed types come first, then the id of each group of types "0"
 * and "2".
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Keeps the known skins and groups in an activity's saved state, so a screen that Android brings
 * back after the process was killed finds its lists again.
 */
public final class ResourceStateSaver {

	/**
	 * Saved even when empty, since getResourceList creates an empty list for an unknown type.
	 */
	private static final String[] TYPES = {"-6", "-2", "-4", "-3", "-11", "-12"};
	private static ResourceStateSaver instance;
	private final Context context;

	private ResourceStateSaver(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ResourceStateSaver getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceStateSaver(context);
		}
		return instance;
	}

	public void saveState(Bundle state) {
		ResourceStore store = ResourceStore.getInstance(context);
		ArrayList<String> types = new ArrayList<String>();
		for (String type : TYPES) {
			types.add(type);
		}
		for (String groupType : new String[] {"0", "2"}) {
			// Saved under "groups0" and "groups2".
			state.putParcelableArrayList("groups" + groupType, store.getGroups(groupType));
			for (ScreenGroup group : store.getGroups(groupType)) {
				types.add(group.getTypeId());
			}
		}
		state.putStringArrayList("resource_types", types);
		for (String type : types) {
			// Copied into a new ArrayList, which is Serializable, so the bundle holds a snapshot
			// rather than the store's live list.
			state.putSerializable("resources" + type, new ArrayList<CommonResource>(store.getResourceList(type)));
		}
	}

	@SuppressWarnings("unchecked")
	public void restoreState(Bundle state) {
		// Skips a missing bundle and any bundle that saveState did not fill.
		if (state == null || state.getStringArrayList("resource_types") == null) {
			return;
		}
		ResourceStore store = ResourceStore.getInstance(context);
		for (String groupType : new String[] {"0", "2"}) {
			ArrayList<ScreenGroup> groups = state.getParcelableArrayList("groups" + groupType);
			for (ScreenGroup group : groups) {
				// addGroup and addResource skip ids already present, so restoring into a store
				// that already has entries adds no duplicates.
				store.addGroup(groupType, group);
			}
		}
		for (String type : state.getStringArrayList("resource_types")) {
			for (CommonResource resource : (ArrayList<CommonResource>) state.getSerializable("resources" + type)) {
				store.addResource(type, resource);
			}
		}
	}
}
