package com.fentalix.screensaver.view.saver.unlock;

import android.graphics.Rect;

/**
 * A place a touch zone is dragged to: its name and what it opens (a target id of ConvertUtils.createUnlockIntent;
 * -1 only enters the zone's key into the combination).
 */
public final class UnlockTarget {

	private final String name;
	private final int targetId;
	final Rect rect;

	public UnlockTarget(String name, int targetId, Rect rect) {
		this.name = name;
		this.targetId = targetId;
		this.rect = rect;
	}

	public String getName() {
		return name;
	}

	public int getTargetId() {
		return targetId;
	}
}
