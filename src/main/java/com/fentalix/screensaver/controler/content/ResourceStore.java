package com.fentalix.screensaver.controler.content;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The skins and groups known so far, by type: "-6" bundled, "-2" on the device, "-4" new, "-3" hot,
 * "-11" search results, "-12" one skin by id, a group id for that group's skins. A list holds a skin once.
 */
public final class ResourceStore {

	private static ResourceStore instance;
	private final HashMap<String, ArrayList<CommonResource>> resources = new HashMap<String, ArrayList<CommonResource>>();
	private final HashMap<String, ArrayList<ScreenGroup>> groups = new HashMap<String, ArrayList<ScreenGroup>>();

	public static synchronized ResourceStore getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceStore();
		}
		return instance;
	}

	public synchronized ArrayList<CommonResource> getResourceList(String type) {
		ArrayList<CommonResource> list = resources.get(type);
		if (list == null) {
			list = new ArrayList<CommonResource>();
			resources.put(type, list);
		}
		return list;
	}

	public ArrayList<CommonResource> getResources(String type) {
		return getResourceList(type);
	}

	/** Adds the skin to the type's list unless a skin with its id is there already. */
	public synchronized void addResource(String type, CommonResource resource) {
		ArrayList<CommonResource> list = getResourceList(type);
		for (CommonResource known : list) {
			if (known.getResourceId().equals(resource.getResourceId())) {
				return;
			}
		}
		list.add(resource);
	}

	/** The skin with that id in any list; null when none is known. */
	public synchronized CommonResource findResource(String id) {
		for (ArrayList<CommonResource> list : resources.values()) {
			for (CommonResource resource : list) {
				if (resource.getResourceId().equals(id)) {
					return resource;
				}
			}
		}
		return null;
	}

	/** Takes a deleted skin off the device's list; every list's copy of it is undownloaded. */
	public synchronized void removeResource(CommonResource resource, Context context) {
		resource.setResourceCanUse("undownloaded");
		for (ArrayList<CommonResource> known : resources.values()) {
			for (CommonResource copy : known) {
				if (copy.getResourceId().equals(resource.getResourceId())) {
					copy.setResourceCanUse("undownloaded");
				}
			}
		}
		ArrayList<CommonResource> list = getResourceList("-2");
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getResourceId().equals(resource.getResourceId())) {
				list.remove(i);
			}
		}
	}

	public synchronized ArrayList<ScreenGroup> getGroups(String type) {
		ArrayList<ScreenGroup> list = groups.get(type);
		if (list == null) {
			list = new ArrayList<ScreenGroup>();
			groups.put(type, list);
		}
		return list;
	}

	public synchronized void addGroup(String type, ScreenGroup group) {
		ArrayList<ScreenGroup> list = getGroups(type);
		for (ScreenGroup known : list) {
			if (known.getTypeId().equals(group.getTypeId())) {
				return;
			}
		}
		list.add(group);
	}
}
