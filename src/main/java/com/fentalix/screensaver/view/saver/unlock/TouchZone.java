package com.fentalix.screensaver.view.saver.unlock;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A place of the lock screen (rects.xml) that is pressed and dragged to one of its targets; its key is what it
 * enters into the combination.
 */
public final class TouchZone {

	private final String name;
	private final String key;
	private final Rect rect;
	private final ArrayList<UnlockTarget> targets = new ArrayList<UnlockTarget>();

	public TouchZone(String name, String key, Rect rect) {
		this.name = name;
		this.key = key;
		this.rect = rect;
	}

	public void addTarget(UnlockTarget target) {
		targets.add(target);
	}

	public boolean contains(int x, int y) {
		return rect.contains(x, y);
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/** The target at the point, or null. */
	public UnlockTarget findTarget(int x, int y) {
		for (UnlockTarget target : targets) {
			if (target.rect.contains(x, y)) {
				return target;
			}
		}
		return null;
	}
}
