package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

import java.util.ArrayList;
import java.util.List;

/**
 * The password keyboard: rows of Keys drawn from the skin's parts (PasswordEditorManager). As a nine-grid
 * ("ninegrid" attribute) the user slides over the points, which are joined by a line in the skin's line
 * colour, and the slide listener gets the points' numbers (1-9, in order); as a number keyboard the keys
 * are tapped. checkPassword compares an input with the lock password the settings keep.
 */
public class Keyboard extends LinearLayout {

	/** Correct: input is shown as entered; Wrong: in the wrong colour; Preview: a sample line, no input. */
	public static enum DisplayMode {
		Correct, Wrong, Preview
	}

	private static final int WRONG_COLOR = Color.RED;

	/**
	 * Raw list of KeyView in layout order; a key's place here plus one is its nine-grid number.
	 */
	List keys = new ArrayList<KeyView>();
	/**
	 * Labels typed per key index. A null entry means unchanged, and saveToParts skips it.
	 */
	String[] digits;
	/**
	 * Where the finger last was; x below 0 means no finger is down and no trailing line is drawn.
	 */
	final Point startPoint = new Point(-1, -1);
	/**
	 * Nine-grid input, the points' numbers in the order touched, such as "1235".
	 */
	String inputCode = "";
	SlideListener slideListener;
	/** The line's width, a part of the key size. */
	int lineWidth;
	final boolean nineGrid;
	final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Keys shrink until the rows fit the keyboard's height. */
	boolean shrinkToFit = true;
	final Handler handler = new Handler(Looper.getMainLooper());
	DisplayMode displayMode = DisplayMode.Correct;

	private final PasswordEditorManager editor;
	private int lineColor = Color.WHITE;
	private boolean measured;
	private KeyView lastKey;

	public Keyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The keyboard is only made from XML; a null attrs throws here.
		nineGrid = attrs.getAttributeBooleanValue(null, "ninegrid", false);
		editor = PasswordEditorManager.getInstance(context);
		editor.init(context, nineGrid ? "lock_password_nine" : "lock_password_number");
		// Without a colour in the skin, the line stays white.
		if (nineGrid && editor.getConnectionLine().getColor() != null) {
			lineColor = ViewFactory.parseColorValue(editor.getConnectionLine().getColor());
		}
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		setWillNotDraw(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findKeys(this);
		digits = new String[keys.size()];
		// Parts are matched to keys by index, so the skin must have at least as many parts as
		// there are keys, or get(i) throws.
		List parts = (List) editor.getSkinObject();
		for (int i = 0; i < keys.size(); i++) {
			Key key = (Key) ((KeyView) keys.get(i)).view;
			key.setKeyboard(this);
			key.setKeyIndex(i);
			key.setKeyboardCallback(new ViewFactory(this, i));
			key.setEditor(editor, (AssemblyPart) parts.get(i));
			Key.refreshFromEditor(key);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardSizeListener(this));
	}

	/**
	 * Searches nested layouts depth first, so keys are numbered in layout order; a Key's own
	 * children are not searched.
	 */
	private void findKeys(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof Key) {
				keys.add(new KeyView(view));
			} else if (view instanceof ViewGroup) {
				findKeys((ViewGroup) view);
			}
		}
	}

	public final void setSlideListener(SlideListener listener) {
		slideListener = listener;
	}

	/** Whether the input is the lock password the settings keep; a wrong one is shown in the Wrong mode, a right one in the Correct mode. */
	public final boolean checkPassword(String input) {
		String password = SettingsStore.getInstance(getContext()).getString(
				nineGrid ? "lock_password_nine" : "lock_password_number");
		// With no stored password nothing matches, because equals(null) is false; a null input
		// throws.
		boolean right = input.equals(password);
		setDisplayMode(right ? DisplayMode.Correct : DisplayMode.Wrong);
		return right;
	}

	public final void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		// Before the first measure, Preview is only drawn; after it, the refresh is posted to the
		// main thread.
		if (measured && mode == DisplayMode.Preview) {
			handler.post(new KeyboardRefreshRunnable(this));
		}
		invalidate();
	}

	/** Clears the input. */
	public final void reset() {
		// Clears active flags and order indexes so the next slide numbers its points from 1 again.
		inputCode = "";
		for (Object key : keys) {
			KeyView keyView = (KeyView) key;
			keyView.active = false;
			keyView.index = 0;
			((Key) keyView.view).setDisplayState(Key.KeyDisplayState.Nor);
		}
		lastKey = null;
		startPoint.set(-1, -1);
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	/** Drops the keys' pictures and pending work. */
	public final void releaseKeys() {
		// Drops every posted runnable and message, including a pending preview refresh or input
		// restore.
		handler.removeCallbacksAndMessages(null);
		for (Object key : keys) {
			((KeyView) key).view.setBackgroundDrawable(null);
		}
	}

	/** Reads every key's pictures from the skin again. */
	public final void refreshKeys() {
		for (Object key : keys) {
			Key.refreshFromEditor((Key) ((KeyView) key).view);
		}
	}

	/** Shows the keys' labels from the skin, or (when not disabled) their codes where the skin has none. */
	public final void disableDefaultLabels(boolean disable) {
		if (!nineGrid) {
			for (Object key : keys) {
				Key view = (Key) ((KeyView) key).view;
				String label = editor.getPartLabel(view.getPart());
				// A skin label wins. Without one, the key's code shows unless defaults are
				// disabled, and then the text is null.
				view.setText(label == null && !disable ? view.code : label);
			}
		}
	}

	public final int getCurrentColor() {
		return lineColor;
	}

	public final void setColor(int color) {
		lineColor = color;
		invalidate();
	}

	public final void setLineColor(int color) {
		setColor(color);
	}

	/** Writes the line colour (nine-grid) or the labels typed on the keys (number keyboard) into the skin's parts. */
	public final void saveToParts() {
		if (nineGrid) {
			// Stored as the decimal int value: white is "-1".
			AssemblyEditorManager.setPartColor(editor.getConnectionLine(), String.valueOf(lineColor));
		} else {
			for (int i = 0; i < digits.length; i++) {
				if (digits[i] != null) {
					AssemblyEditorManager.setPartValue(((Key) ((KeyView) keys.get(i)).view).getPart(), digits[i]);
				}
			}
		}
	}

	/** The key's place on the keyboard, once laid out. */
	void measureKey(KeyView keyView) {
		Rect rect = new Rect(0, 0, keyView.view.getWidth(), keyView.view.getHeight());
		// Bounds in this keyboard's coordinates, the same ones the touch event's x and y use.
		offsetDescendantRectToMyCoords(keyView.view, rect);
		keyView.bounds = new RectF(rect);
	}

	void setKeyLayout(LinearLayout.LayoutParams params) {
		for (Object key : keys) {
			((KeyView) key).view.setLayoutParams(params);
		}
	}

	void setMeasured(boolean measured) {
		this.measured = measured;
	}

	/** The key the line goes on from. */
	void setLastKey(KeyView keyView) {
		lastKey = keyView;
	}

	/** Adds the key to the input (once) and makes it the line's end. */
	void activateKey(KeyView keyView) {
		// Points already active are not added again, so each point appears at most once in the
		// input.
		if (!keyView.active) {
			keyView.active = true;
			// With one-digit numbers this is the point's place in the slide: the third point
			// touched gets 3.
			keyView.index = inputCode.length() + 1;
			inputCode += String.valueOf(keys.indexOf(keyView) + 1);
		}
		((Key) keyView.view).setDisplayState(Key.KeyDisplayState.Press);
		lastKey = keyView;
		invalidate();
	}

	boolean hasInput() {
		return inputCode.length() > 0;
	}

	/** The keyboard was laid out again at width x height with an input on it: the input is drawn at the new places. */
	void restoreInput(int width, int height) {
		handler.post(new KeyboardRefresher(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A nine-grid takes every touch from its keys; a number keyboard lets its keys get the
		// taps.
		return nineGrid;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In Preview the nine-grid takes no input.
		if (!nineGrid || displayMode == DisplayMode.Preview) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a new input and clears the last one and any wrong colour.
			reset();
			if (slideListener != null) {
				slideListener.onSlideStart();
			}
			// falls through: the point under the finger
		case MotionEvent.ACTION_MOVE:
			for (Object key : keys) {
				KeyView keyView = (KeyView) key;
				// On every move, each unvisited point whose bounds hold the finger is added.
				if (!keyView.active && keyView.bounds.contains(x, y)) {
					activateKey(keyView);
				}
			}
			startPoint.set(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			startPoint.set(-1, -1);
			invalidate();
			// A lift with no point touched reports nothing. authenticated is always false here;
			// the listener checks the code itself.
			if (slideListener != null && hasInput()) {
				slideListener.onSlideOver(inputCode, false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!nineGrid) {
			return;
		}
		// In Wrong mode the whole line is red.
		strokePaint.setColor(displayMode == DisplayMode.Wrong ? WRONG_COLOR : lineColor);
		strokePaint.setStrokeWidth(lineWidth);
		RectF from = null;
		// Joins the points in slide order: for each place from 1 to n, the key with that index is
		// the next end.
		for (int i = 1; i <= inputCode.length(); i++) {
			for (Object key : keys) {
				KeyView keyView = (KeyView) key;
				if (keyView.active && keyView.index == i) {
					if (from != null) {
						canvas.drawLine(from.centerX(), from.centerY(), keyView.bounds.centerX(),
								keyView.bounds.centerY(), strokePaint);
					}
					from = keyView.bounds;
				}
			}
		}
		// Then a trailing line runs from the last point to the finger, only while a finger is
		// down.
		if (lastKey != null && startPoint.x >= 0) {
			canvas.drawLine(lastKey.bounds.centerX(), lastKey.bounds.centerY(), startPoint.x, startPoint.y, strokePaint);
		}
	}
}
