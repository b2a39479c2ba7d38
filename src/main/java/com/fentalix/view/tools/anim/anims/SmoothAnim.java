/*
 * Animation that follows how far a gesture moves. startWithValues fixes the starting input from
 * the unscaled X (according 0 or 2) or Y (any other value). updateSmoothed takes each movement
 * step, multiplies it by 100, unscales it, and then either adds it to a running total (0, 1) or
 * averages it with recent steps (2, others) before passing it to updateValue. When computeValue
 * clamps at min or max, it also takes the last step back out of the total.
 */
package com.fentalix.view.tools.anim.anims;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.AnimProps;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * 跟随手势位移变化的插值类
 * 
 * 	according 来源：
 * 		0 X 位移累加
 * 		1 Y 位移累加
 * 		2 X 位移取最近几次的平均值
 * 		其他 Y 位移取最近几次的平均值
 */
public final class SmoothAnim extends BaseAnim{
	/**
	 * Running total of unscaled steps, used only by sources 0 and 1.
	 */
	private int accumulated = 0;
	private int lastDelta = 0;
	private int source;
	private int maxLimit;
	private int minLimit;
	private ScreenScaler parent;
	/**
	 * Recent unscaled X steps for source 2, as boxed Integers.
	 */
	private ArrayList xHistory = new ArrayList();
	private ArrayList yHistory = new ArrayList();
	
	public SmoothAnim(XmlPullParser xml, ScreenScaler scaler) throws Exception {
		super(xml);
		this.parent = scaler;
		this.source = ResourceUnzipper.readAttr(xml, "according", false, 0);
		this.maxLimit = ResourceUnzipper.readAttr(xml, "max", false, Integer.MAX_VALUE);
		this.minLimit = ResourceUnzipper.readAttr(xml, "min", false, Integer.MIN_VALUE);
	}

	@Override
	public final int computeValue(int value){
		// For example, with max 200, a value of 230 removes the last step from the total and
		// returns 200.
		if(value > this.maxLimit){
			this.accumulated -= this.lastDelta;
			value = this.maxLimit;
		}else if(this.minLimit > value){
			this.accumulated -= this.lastDelta;
			value = this.minLimit;
		}
		return value;
	}
	
	public final void startWithValues(AnimProps props, int start_x, int start_y) {
		int val;
		switch(this.source){
		case 0:
		case 2:
			val = this.parent.unscaleX(start_x);
			break;
		default:
			val = this.parent.unscaleY(start_y);
			break;
		}
		super.start(props, val);
	}
	
	public final boolean updateSmoothed(float x, float y, AnimProps props) {
		if(! super.isStarted())
			return false;
		int value;
		switch(this.source){
		case 0:
			// Multiplying by 100 keeps two decimal places of the float movement before truncation;
			// 1.25 becomes 125.
			this.lastDelta = this.parent.unscaleX((int)(x * 100));
			this.accumulated += this.lastDelta;
			value = this.accumulated;
			break;
		case 1:
			this.lastDelta = this.parent.unscaleY((int)(y * 100));
			this.accumulated += this.lastDelta;
			value = this.accumulated;
			break;
		case 2:
			this.lastDelta = this.parent.unscaleX((int)(x * 100));
			int sum = this.lastDelta;
			// The oldest step is dropped once there are more than 5, so the average covers at most
			// 6 steps. It uses integer division, so steps 10, 20 and 31 give 61 / 3 = 20.
			if(this.xHistory.size() > 5)
				this.xHistory.remove(0);
			this.xHistory.add(Integer.valueOf(sum));
			sum = 0;
			for(Iterator it = this.xHistory.iterator(); it.hasNext(); sum += ((Integer)it.next()).intValue());
			value = sum / this.xHistory.size();
			break;
		default:
			this.lastDelta = this.parent.unscaleY((int)(y * 100));
			int delta = this.lastDelta;
			// Same window rule as the X branch, applied to Y steps.
			if(this.yHistory.size() > 5)
				this.yHistory.remove(0);
			this.yHistory.add(Integer.valueOf(delta));
			delta = 0;
			for(Iterator it = this.yHistory.iterator(); it.hasNext(); delta += ((Integer)it.next()).intValue());
			value = delta / this.yHistory.size();
			break;
		}
		return super.updateValue(value, props);
	}
	
}
