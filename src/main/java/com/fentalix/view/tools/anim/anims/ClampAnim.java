/*
 * Animation that follows a touch coordinate. startWithValues records the unscaled X (according 0)
 * or Y (any other value) as the starting input. updateWithValues then feeds the same axis, so the
 * property moves by the touch's distance from that point, clamped between min and max, which
 * default to the full int range.
 */
package com.fentalix.view.tools.anim.anims;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.modules.AnimProps;

import org.xmlpull.v1.XmlPullParser;

/**
 * 跟随触点坐标变化、结果限定在 min 与 max 之间的动画
 */
public final class ClampAnim extends BaseAnim {

	private int source;
	private int maxLimit;
	private int minLimit;
	private ScreenScaler parent;
	
	public ClampAnim(XmlPullParser xml, ScreenScaler scaler) throws Exception {
		super(xml);
		this.parent = scaler;
		this.source = ResourceUnzipper.readAttr(xml, "according", false, 0);
		this.maxLimit = ResourceUnzipper.readAttr(xml, "max", false, Integer.MAX_VALUE);
		this.minLimit = ResourceUnzipper.readAttr(xml, "min", false, Integer.MIN_VALUE);
	}
	
	@Override
	public final int computeValue(int value) {
		if(value > this.maxLimit)
			value = this.maxLimit;
		else if(this.minLimit > value)
			value = this.minLimit;
		return value;
	}

	public final void startWithValues(AnimProps props, int start_x, int start_y) {
		int val;
		switch(this.source){
		case 0:
			val = this.parent.unscaleX(start_x);
			break;
		default:
			val = this.parent.unscaleY(start_y);
			break;
		}
		super.start(props, val);
	}
	
	public final boolean updateWithValues(int x, int y, AnimProps props) {
		// Before startWithValues runs, this returns false and leaves props untouched.
		if (!super.isStarted())
			return false;
		int value;
		switch(this.source){
		case 0:
			value = this.parent.unscaleX(x);
			break;
		default:
			value = this.parent.unscaleY(y);
			break;
		}
		return super.updateValue(value, props);
	}
	
}
