package com.fentalix.screensaver.view.saver.anim;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a module does while a touch rect of its skin is used: anims when the finger goes down on it and
 * comes up, anims that follow the finger, and anims when the finger enters or leaves another rect.
 */
public final class AnimControl {

	private final ArrayList<TimeAnim> downAnims = new ArrayList<TimeAnim>();
	private final ArrayList<TimeAnim> upAnims = new ArrayList<TimeAnim>();
	private final ArrayList<GestureAnim> moveAnims = new ArrayList<GestureAnim>();
	private final HashMap<String, ArrayList<TimeAnim>> inAnims = new HashMap<String, ArrayList<TimeAnim>>();
	private final HashMap<String, ArrayList<TimeAnim>> outAnims = new HashMap<String, ArrayList<TimeAnim>>();

	public void addDownAnim(TimeAnim anim) {
		downAnims.add(anim);
	}

	public void addUpAnim(TimeAnim anim) {
		upAnims.add(anim);
	}

	public void addMoveAnim(GestureAnim anim) {
		moveAnims.add(anim);
	}

	public void addInAnim(String rectId, TimeAnim anim) {
		add(inAnims, rectId, anim);
	}

	public void addOutAnim(String rectId, TimeAnim anim) {
		add(outAnims, rectId, anim);
	}

	private static void add(HashMap<String, ArrayList<TimeAnim>> anims, String rectId, TimeAnim anim) {
		if (!anims.containsKey(rectId)) {
			anims.put(rectId, new ArrayList<TimeAnim>());
		}
		anims.get(rectId).add(anim);
	}

	public ArrayList<TimeAnim> getDownAnims() {
		return downAnims;
	}

	public ArrayList<TimeAnim> getUpAnims() {
		return upAnims;
	}

	public ArrayList<GestureAnim> getMoveAnims() {
		return moveAnims;
	}

	/** The anims for entering the rect; empty when none. */
	public ArrayList<TimeAnim> getInAnims(String rectId) {
		return inAnims.containsKey(rectId) ? inAnims.get(rectId) : new ArrayList<TimeAnim>();
	}

	public ArrayList<TimeAnim> getOutAnims(String rectId) {
		return outAnims.containsKey(rectId) ? outAnims.get(rectId) : new ArrayList<TimeAnim>();
	}
}
