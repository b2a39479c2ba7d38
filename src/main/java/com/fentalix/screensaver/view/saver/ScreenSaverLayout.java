/*
 * Lays out a skin's modules and handles its touch rects, all in the skin's standard coordinate
 * space. Each page puts its modules in as children. startRefresh starts a 30 ms loop that ticks
 * every child and requests layout, and onLayout scales each child by its real size over the
 * standard size. onTouchEvent maps a touch into standard coordinates, sends down, move, in, out
 * and up to every child, and unlocks through the listener on release over another rect that has a
 * target. Every child must be an InteractiveView.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.screensaver.view.saver.module.InteractiveView;
import com.fentalix.screensaver.view.saver.module.unlock.UnlockModule;
import com.fentalix.screensaver.view.saver.unlock.UnlockListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The lock screen of an old-format skin (code_version below 7): its modules (LayoutXmlParser) and pages laid
 * out from the skin's standard size, their anims run while it shows, and its touch rects (rects.xml): a finger
 * that goes down on a rect drives the modules' anims of that rect, and brought up on a rect with a target it
 * unlocks.
 */
public class ScreenSaverLayout extends ViewGroup {

	private UnlockListener unlockListener;
	private final ArrayList<GroupModule> pages = new ArrayList<GroupModule>();
	private final LinkedHashMap<String, Rect> rects = new LinkedHashMap<String, Rect>();
	private final HashMap<String, Integer> targets = new HashMap<String, Integer>();
	/**
	 * The default standard size is 480x800 until setStandardSize is called; layout scaling and
	 * touch mapping both divide by it.
	 */
	private int standardWidth = 480;
	private int standardHeight = 800;
	private final Handler handler = new Handler();
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < getChildCount(); i++) {
				((InteractiveView) getChildAt(i)).tick();
			}
			// Requests layout so that onLayout re-places every child with the values it just
			// ticked.
			requestLayout();
			// Reposts itself, so the loop runs until stopRefresh removes the pending post.
			handler.postDelayed(this, 30);
		}
	};
	/**
	 * downRect is null when no gesture that started on a rect is in progress; overRect is the rect
	 * the finger was last over.
	 */
	private String downRect;
	private String overRect;
	private int downX;
	private int downY;

	public ScreenSaverLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnlockListener(UnlockListener unlockListener) {
		this.unlockListener = unlockListener;
	}

	/** The skin's folder. */
	public String getSkinName() {
		// The hosting context must be a BaseScreenActivity, or this cast throws.
		return ((BaseScreenActivity) getContext()).getSkinName();
	}

	public void setStandardSize(int width, int height) {
		standardWidth = width;
		standardHeight = height;
	}

	/** A touch rect, in the standard size; target: what dragging a finger to it unlocks to, -1 none. */
	public void addRect(String id, Rect rect, int target) {
		// Insertion order is kept, so findRect returns the earliest-added rect where rects
		// overlap. A target of -1 leaves any earlier target for this id in place.
		rects.put(id, rect);
		if (target != -1) {
			targets.put(id, target);
		}
	}

	/** Whether the skin gave it a module to unlock with. */
	public boolean isReady() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof UnlockModule) {
				return true;
			}
		}
		return false;
	}

	public int getPageCount() {
		return pages.size();
	}

	public GroupModule getPage(int index) {
		return pages.get(index);
	}

	/** A page: its modules go where the layout is now. */
	public void addPage(GroupModule page) {
		pages.add(page);
		// The page's modules start at the current child count, which becomes its page index.
		page.attach(this, getChildCount());
	}

	public void startRefresh() {
		for (int i = 0; i < getChildCount(); i++) {
			((InteractiveView) getChildAt(i)).startAlwaysRunAnims();
		}
		handler.post(ticker);
	}

	public void stopRefresh() {
		handler.removeCallbacks(ticker);
	}

	/** The modules show their information as it is now. */
	public void refreshChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			InteractiveView module = (InteractiveView) getChildAt(i);
			if (module.getInfoType() != null) {
				// Only modules with an information type are refreshed; pages are not refreshed
				// here.
				module.onInforChanged(InforCenter.getInstance(getContext()).getInfor(module.getInfoType()));
			}
		}
	}

	public void destroy() {
		stopRefresh();
		InforCenter center = InforCenter.getInstance(getContext());
		for (int i = 0; i < getChildCount(); i++) {
			InteractiveView module = (InteractiveView) getChildAt(i);
			if (module.getInfoType() != null) {
				center.removeListener(module.getInfoType(), module);
			}
		}
		for (GroupModule page : pages) {
			if (page.getInfoType() != null) {
				center.removeListener(page.getInfoType(), page);
			}
		}
		// Views are removed only after the listeners are unregistered, since the loops above read
		// them from the children.
		removeAllViews();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// For example, a 720x1280 layout with a 480x800 standard size passes 1.5 and 1.6.
		for (int i = 0; i < getChildCount(); i++) {
			((InteractiveView) getChildAt(i)).place((float) (right - left) / standardWidth,
					(float) (bottom - top) / standardHeight);
		}
	}

	private String findRect(int x, int y) {
		for (Map.Entry<String, Rect> rect : rects.entrySet()) {
			if (rect.getValue().contains(x, y)) {
				return rect.getKey();
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, a touch at (360, 640) on a 720x1280 view maps to (240, 400) in standard
		// coordinates.
		int x = (int) (event.getX() * standardWidth / getWidth());
		int y = (int) (event.getY() * standardHeight / getHeight());
		String rect = findRect(x, y);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downRect = rect;
			overRect = rect;
			downX = x;
			downY = y;
			for (int i = 0; downRect != null && i < getChildCount(); i++) {
				((InteractiveView) getChildAt(i)).onRectDown(downRect);
			}
			// A down outside every rect returns false, so Android sends no further events of that
			// gesture.
			return downRect != null;
		}
		if (downRect == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < getChildCount(); i++) {
				InteractiveView module = (InteractiveView) getChildAt(i);
				module.onRectMove(downRect, x - downX, y - downY);
				// Going from rect a to rect b after a down on a gives each child onRectMove, then
				// onRectOut(a, a), then onRectIn(a, b).
				if (overRect != null && !overRect.equals(rect)) {
					module.onRectOut(downRect, overRect);
				}
				if (rect != null && !rect.equals(overRect)) {
					module.onRectIn(downRect, rect);
				}
			}
			overRect = rect;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Clearing downRect here ends the gesture, so any further events are refused until the
			// next down.
			String from = downRect;
			downRect = null;
			for (int i = 0; i < getChildCount(); i++) {
				((InteractiveView) getChildAt(i)).onRectUp(from);
			}
			// Unlocks only when the finger comes up over a rect other than the one it went down on
			// and that rect has a target; unlockListener must be set by then.
			if (rect != null && !rect.equals(from) && targets.containsKey(rect)) {
				unlockListener.onPostUnlock(ConvertUtils.createUnlockIntent(targets.get(rect), getSkinName()));
			}
		}
		return true;
	}
}
