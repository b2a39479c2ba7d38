/*
 * Time-driven animation that moves a property toward a goal, then stops or repeats. startFrom
 * captures the property and flips the sign of multiple if the property already lies beyond the
 * goal. tickDelay is meant to run once per tick, counting ticks and passing them to updateValue
 * once the per-round delay is over. computeValue lets values through until they cross the target,
 * holds the target for delay_after ticks, and then either resets when the repeat limit is reached
 * or starts a new round from base. With repeat_method -1 each new round also swaps base and goal.
 */
package com.fentalix.view.tools.anim.anims;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.modules.AnimProps;

import org.xmlpull.v1.XmlPullParser;

/**
 * 可重复、可延迟的动画
 */
public final class RepeatAnim extends BaseAnim {
	
	private int delay;
	private int delayAfter;
	private int repeatMethod;
	private int repeatTimes;
	private int repeatIndex;
	private int goal;
	private int tickCount;
	private int waitCount;
	private int back;
	private String delayMethod;
	private String delayAfterMethod;
	private boolean forward;
	private boolean useTarget;
	private boolean delayActive;
	private boolean delayAfterActive;

	public RepeatAnim(XmlPullParser xml) throws Exception {
		super(xml);
		this.tickCount = 0;
		this.repeatMethod = 1;
		this.repeatIndex = 0;
		this.forward = true;
		this.delay = 0;
		this.delayAfter = 0;
		
		try {
			// If goal cannot be read, target is used instead as an offset relative to base, and
			// useTarget marks that mode.
			this.goal = ResourceUnzipper.readAttr(xml, "goal", true, 0);
		} catch (Exception e) {
			this.useTarget = true;
			this.goal = ResourceUnzipper.readAttr(xml, "target", false, 0);
		}
		this.repeatTimes = ResourceUnzipper.readAttr(xml, "repeat_time", false, 0);
		// repeat_times takes priority and falls back to repeat_time.
		this.repeatTimes = ResourceUnzipper.readAttr(xml, "repeat_times", false, this.repeatTimes);
		this.repeatMethod = ResourceUnzipper.readAttr(xml, "repeat_method", false, 1);
		this.delay = ResourceUnzipper.readAttr(xml, "delay", false, 0);
		this.delayMethod = ResourceUnzipper.readAttr(xml, "delay_method", false, "");
		this.delayAfter = ResourceUnzipper.readAttr(xml, "delay_after", false, 0);
		this.delayAfterMethod = ResourceUnzipper.readAttr(xml, "delay_after_method", false, "");
		this.back = ResourceUnzipper.readAttr(xml, "back", false, 0);
	}
	
	/**
	 * Each character stands for one round, and d marks a delayed round; an empty pattern delays
	 * every round. For example, "-d" delays rounds 1, 3 and so on. With a trailing ~, "d-~" delays
	 * round 0, and from round 2 onward it repeats the character before the ~, here - (no delay).
	 */
	private boolean matchesDelayPattern(String delayPattern) {
		if ("".equals(delayPattern))
			return true;
		int delaySize = delayPattern.length();
		if (delayPattern.endsWith("~") && this.repeatIndex >= delaySize - 1)
			return "d".equals(delayPattern.substring(delaySize - 2, delaySize - 1));
		return "d".equals(delayPattern.substring(this.repeatIndex % delaySize, this.repeatIndex % delaySize + 1));
	}

	/**
	 * The new base becomes the old target. In absolute mode goal takes the old base, so base 0 and
	 * goal 100 become base 100 and goal 0. In relative mode the offset is negated, so base 0 with
	 * goal 50 becomes base 50 with goal -50, whose target is 0.
	 */
	private void reverse() {
		int base = getBase();
		setBase(targetValue());
		this.goal = this.useTarget ? -this.goal : base;
		this.forward = !this.forward;
	}

	private int targetValue() {
		return this.useTarget ? this.goal + getBase() : this.goal;
	}

	private int delayValue() {
		return this.delayActive ? this.delay : 0;
	}

	@Override
	public final int computeValue(int value) {
		int target = targetValue();
		// The sign of multiple gives the direction: a rising value passes until it exceeds the
		// target, and a falling value passes until it drops below it.
		if (getMultiple() > 0.0F && value <= target || getMultiple() < 0.0F
				&& value >= target)
			return value;
		// Holds the property at the target for delay_after ticks, but only in rounds whose pattern
		// enables that wait.
		if (this.waitCount < (this.delayAfterActive ? this.delayAfter : 0)) {
			this.waitCount++;
			return target;
		}
		// A repeat count of -1 repeats forever. Otherwise, after the last round the started flag
		// clears, and back 0 leaves the property at the target while any other value returns it to
		// base.
		if (this.repeatTimes != -1 && this.repeatIndex >= this.repeatTimes) {
			reset();
			return this.back == 0 ? target : getBase();
		}
		this.repeatIndex++;
		// Resetting tickCount restarts the interpolated offset from zero for the new round.
		this.tickCount = 0;
		// -1 gives ping-pong rounds; every other value restarts each round from the same base.
		if (this.repeatMethod == -1) {
			reverse();
			setMultiple(-getMultiple());
		}
		this.delayActive = matchesDelayPattern(this.delayMethod);
		this.delayAfterActive = matchesDelayPattern(this.delayAfterMethod);
		this.waitCount = 0;
		// Returning base makes the property jump back to the start of the new round.
		return getBase();
	}

	@Override
	public final void reset() {
		super.reset();
		this.tickCount = 0;
		this.repeatIndex = 0;
		this.waitCount = 0;
		// Undoing an odd reversal puts base and goal back in their forward order.
		if (!this.forward)
			reverse();
	}

	public final void startFrom(AnimProps props) {
		// tickCount serves as the input origin, and it is 0 after reset.
		super.start(props, this.tickCount);
		// For example, with multiple 2, current 150 and target 100, multiple becomes -2 so the
		// values fall toward 100.
		if (getMultiple() > 0.0F && getCurrent() > targetValue() || getMultiple() < 0.0F
				&& getCurrent() < targetValue())
			setMultiple(-getMultiple());
		this.delayActive = matchesDelayPattern(this.delayMethod);
		this.delayAfterActive = matchesDelayPattern(this.delayAfterMethod);
	}

	public final boolean tickDelay(AnimProps props) {
		if (!isStarted())
			return false;
		this.tickCount++;
		// With an active delay of 5, ticks 1 to 5 return false and tick 6 passes an offset of 1.
		if (this.tickCount > delayValue()) {
			updateValue(this.tickCount - delayValue(), props);
			return true;
		}
		return false;
	}
}
