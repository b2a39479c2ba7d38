package com.fentalix.screensaver.view.saver.anim;

/**
 * An old-format skin's anim over time: each frame it moves one value of its module (change target: 0 x, 1 y,
 * 2 width, 3 height, 4 alpha, 5 angle, 7 resource index) towards the target value; method 0 by multiple a
 * frame, any other method by a tenth of the way left times multiple. Once there it repeats repeat_times more
 * times (-1: for ever), from the start again, or back and forth with repeat_method -1.
 */
public final class TimeAnim {

	private final int changeTarget;
	private final int targetValue;
	private final float multiple;
	private final int method;
	private int repeatTimes;
	private int repeatMethod = 1;
	private float from;
	private float to;
	private float value;
	private int repeated;
	private boolean running;

	public TimeAnim(int changeTarget, int targetValue, float multiple, int method) {
		this.changeTarget = changeTarget;
		this.targetValue = targetValue;
		this.multiple = multiple;
		this.method = method;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}

	public void setRepeatMethod(int repeatMethod) {
		this.repeatMethod = repeatMethod;
	}

	public int getChangeTarget() {
		return changeTarget;
	}

	/** Starts from the value the module has now. */
	public void start(int current) {
		from = current;
		to = targetValue;
		value = current;
		repeated = 0;
		running = true;
	}

	/** One frame; false once the anim is over. */
	public boolean step() {
		if (!running) {
			return false;
		}
		float step = method == 0 ? Math.abs(multiple) : Math.max(1, Math.abs(to - value) * multiple / 10);
		value = to > value ? Math.min(to, value + step) : Math.max(to, value - step);
		if (value == to) {
			if (repeatTimes != -1 && repeated >= repeatTimes) {
				running = false;
			} else {
				repeated++;
				if (repeatMethod == -1) {
					to = from;
					from = value;
				} else {
					value = from;
				}
			}
		}
		return true;
	}

	public int getValue() {
		return (int) value;
	}
}
