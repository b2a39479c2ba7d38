package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforData;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.anim.AnimControl;
import com.fentalix.screensaver.view.saver.anim.GestureAnim;
import com.fentalix.screensaver.view.saver.anim.TimeAnim;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A module of an old-format skin (code_version below 7): a View that its ScreenSaverLayout places by its
 * ModuleLayout (in the skin's standard size), that its anims change, and that shows the information of its
 * info type as InforCenter tells it. Its values by change target: 0 x, 1 y, 2 width, 3 height, 4 alpha,
 * 5 angle, 7 resource index.
 */
public abstract class InteractiveView extends View implements InforListener {

	private String folderName = "";
	private int textColor = Color.WHITE;
	private final int[] base = new int[8];
	private final int[] values = new int[8];
	private final HashMap<String, AnimControl> animControls = new HashMap<String, AnimControl>();
	private final ArrayList<TimeAnim> alwaysRunAnims = new ArrayList<TimeAnim>();
	private final ArrayList<TimeAnim> runningAnims = new ArrayList<TimeAnim>();

	public InteractiveView(Context context) {
		super(context);
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public final String getFolderName() {
		return folderName;
	}

	public void setTextColor(String color) {
		textColor = Color.parseColor(color);
	}

	protected final int getTextColor() {
		return textColor;
	}

	public void applyLayout(ModuleLayout layout) {
		base[0] = layout.x;
		base[1] = layout.y;
		base[2] = layout.width;
		base[3] = layout.height;
		base[4] = layout.alpha;
		base[7] = layout.resourceIndex;
		System.arraycopy(base, 0, values, 0, base.length);
	}

	public final void addAnimControl(String rectId, AnimControl animControl) {
		animControls.put(rectId, animControl);
	}

	public final void addAlwaysRunAnim(TimeAnim anim) {
		alwaysRunAnims.add(anim);
	}

	/** The information the module shows; null when none. */
	public InforCenter.Concern getInfoType() {
		return null;
	}

	@Override
	public void onInforChanged(InforData data) {
	}

	protected final int getResourceIndex() {
		return values[7];
	}

	/** The skin's folder. */
	protected final String getSkinName() {
		return ((ScreenSaverLayout) getParent()).getSkinName();
	}

	private void start(ArrayList<TimeAnim> anims) {
		for (TimeAnim anim : anims) {
			anim.start(values[anim.getChangeTarget()]);
			if (!runningAnims.contains(anim)) {
				runningAnims.add(anim);
			}
		}
	}

	public final void startAlwaysRunAnims() {
		start(alwaysRunAnims);
	}

	/** The finger went down on the rect. */
	public final void onRectDown(String rectId) {
		if (animControls.containsKey(rectId)) {
			start(animControls.get(rectId).getDownAnims());
		}
	}

	/** The finger that went down on the rect moved by dx, dy. */
	public final void onRectMove(String rectId, int dx, int dy) {
		if (animControls.containsKey(rectId)) {
			for (GestureAnim anim : animControls.get(rectId).getMoveAnims()) {
				values[anim.getChangeTarget()] = anim.apply(base[anim.getChangeTarget()], dx, dy);
			}
		}
	}

	/** The finger that went down on the rect came up: what followed it goes back. */
	public final void onRectUp(String rectId) {
		if (animControls.containsKey(rectId)) {
			for (GestureAnim anim : animControls.get(rectId).getMoveAnims()) {
				values[anim.getChangeTarget()] = base[anim.getChangeTarget()];
			}
			start(animControls.get(rectId).getUpAnims());
		}
	}

	/** The finger that went down on the rect entered the rect to. */
	public final void onRectIn(String rectId, String to) {
		if (animControls.containsKey(rectId)) {
			start(animControls.get(rectId).getInAnims(to));
		}
	}

	public final void onRectOut(String rectId, String from) {
		if (animControls.containsKey(rectId)) {
			start(animControls.get(rectId).getOutAnims(from));
		}
	}

	/** One frame of the running anims. */
	public final void tick() {
		for (TimeAnim anim : new ArrayList<TimeAnim>(runningAnims)) {
			if (anim.step()) {
				values[anim.getChangeTarget()] = anim.getValue();
			} else {
				runningAnims.remove(anim);
			}
		}
		invalidate();
	}

	/** Puts the module in its place on a layout scaled from the skin's standard size. */
	public final void place(float scaleX, float scaleY) {
		layout((int) (values[0] * scaleX), (int) (values[1] * scaleY), (int) ((values[0] + values[2]) * scaleX),
				(int) ((values[1] + values[3]) * scaleY));
		setAlpha(values[4] / 255f);
		setRotation(values[5]);
	}
}
