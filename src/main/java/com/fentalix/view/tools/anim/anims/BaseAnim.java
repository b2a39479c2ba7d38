/*
 * Base for integer animations that each drive one field of an AnimProps, chosen by the change
 * attribute. start captures that field's value as base and remembers the input's starting value.
 * Each updateValue then takes the input's offset from that start, shapes it with the method curve
 * and multiple, adds base, passes the sum through the subclass's computeValue, and writes the
 * result to both the field and current. start has no effect again until reset clears the started
 * flag.
 */
package com.fentalix.view.tools.anim.anims;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.modules.AnimProps;

import org.xmlpull.v1.XmlPullParser;

/**
 * 简单变化类
 * 	method 变化方式定义
 * 		0 简单变化，end - start
 * 		1 平方式变化 (value * value) * multiple / 10
 * 		2 平方根式变化 sqrt(value * 100) * multiple
 */
public abstract class BaseAnim {

	/**
	 * Makes the first start call win, so later calls cannot move base or startValue until reset
	 * runs.
	 */
	private boolean started = false;
	private int startValue = 0;
	private int interpMethod;
	private int changeType;
	/**
	 * Origin value that every interpolated offset is added to; subclasses can move it through
	 * setBase.
	 */
	private int base;
	private int current;
	private float multiple;
	
	public BaseAnim(XmlPullParser xml) throws Exception{
		super();
		this.changeType = ResourceUnzipper.readAttr(xml, "change", true, 0);
		this.interpMethod = ResourceUnzipper.readAttr(xml, "method", false, 0);
		this.multiple = ResourceUnzipper.readAttr(xml, "multiple", false, 1.0f);
	}
	
	public abstract int computeValue(int value);
	
	public void reset(){
		this.started = false;
	}
	
	public final void setMultiple(float mul){
		this.multiple = mul;
	}

	public final void start(AnimProps props, int start) {
		if(this.started){
			return;
		}
		this.started = true;
		this.startValue = start;
		// For any other change value, including 6, current and base keep their old values, and
		// updateValue writes to no field.
		switch(this.changeType){
		case 0:
			this.current = props.x;
			this.base = this.current;
			break;
		case 1:
			this.current = props.y;
			this.base = this.current;
			break;
		case 2:
			this.current = props.width;
			this.base = this.current;
			break;
		case 3:
			this.current = props.height;
			this.base = this.current;
			break;
		case 4:
			this.current = props.alpha;
			this.base = this.current;
			break;
		case 5:
			this.current = props.angle;
			this.base = this.current;
			break;
		case 7:
			this.current = props.styleIndex;
			this.base = this.current;
			break;
		}
	}
	
	public final boolean updateValue(int value, AnimProps props){
		// Worked example with start 10 and input 30, so the offset is 20: method 1 with multiple
		// 1.0 gives 20*20/10 = 40; method 2 with offset 16 gives sqrt(1600) = 40 times multiple.
		// In method 2 a negative offset gives NaN, which the int cast turns into 0.
		value -= this.startValue;
		switch(this.interpMethod){
		case 1:
			value = (int)(value * value * this.multiple / 10.0f);
			break;
		case 2:
			value = (int)(this.multiple * Math.sqrt(value * 100.0f));
			break;
		default:
			value = (int)(value * this.multiple);
		}
		// The offset is added to base before computeValue, so subclasses always see absolute
		// property values.
		value = this.computeValue(value + this.base);
		switch(this.changeType){
		case 0:
			props.x = value;
			this.current = value;
			break;
		case 1:
			props.y = value;
			this.current = value;
			break;
		case 2:
			props.width = value;
			this.current = value;
			break;
		case 3:
			props.height = value;
			this.current = value;
			break;
		case 4:
			props.alpha = value;
			this.current = value;
			break;
		case 5:
			props.angle = value;
			this.current = value;
			break;
		case 7:
			props.styleIndex = value;
			this.current = value;
			break;
		}
		// This always reports true; the subclasses' own started checks are what can return false.
		return true;
	}

	public final int getChangeType() {
		return this.changeType;
	}
	
	/**
	 * Lets subclasses move the origin, as RepeatAnim does when it swaps ends.
	 */
	protected final void setBase(int base) {
		this.base = base;
	}
	
	public final float getMultiple() {
		return this.multiple;
	}

	public final boolean isStarted() {
		return this.started;
	}

	public final int getCurrent() {
		return this.current;
	}

	public final int getBase() {
		return this.base;
	}
}
