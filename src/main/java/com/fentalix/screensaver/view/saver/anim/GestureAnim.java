package com.fentalix.screensaver.view.saver.anim;

/**
 * An old-format skin's anim that follows the finger: one value of its module (change target as TimeAnim's)
 * is its start value plus the finger's way along x (according 0) or y (any other), times multiple (method 0)
 * or times itself and multiple / 100 (any other method), kept between min and max.
 */
public final class GestureAnim {

	private final int according;
	private final int changeTarget;
	private final int method;
	private final float multiple;
	private int max = Integer.MAX_VALUE;
	private int min = Integer.MIN_VALUE;

	public GestureAnim(int according, int changeTarget, int method, float multiple) {
		this.according = according;
		this.changeTarget = changeTarget;
		this.method = method;
		this.multiple = multiple;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getChangeTarget() {
		return changeTarget;
	}

	/** The value for a finger that moved by dx, dy since it went down. */
	public int apply(int start, int dx, int dy) {
		int way = according == 0 ? dx : dy;
		int value = start + (int) (method == 0 ? way * multiple : way * Math.abs(way) * multiple / 100);
		return Math.max(min, Math.min(max, value));
	}
}
