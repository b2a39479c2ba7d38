/*
 * Static helpers inflate keyboards, voice boards, tip boards and password boards from named
 * layouts and apply each board's default setup; they also parse color strings and scale bitmaps.
 * An instance is bound to a Keyboard and a key position. It stores typed key text in the
 * keyboard's digits, then either moves focus to the next key or hides the soft keyboard.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import com.fentalix.controler.tools.extend.ExtendCallback;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.tool.ResourceHelper;

public class ViewFactory {

	final Keyboard keyboard;
	/**
	 * Key slot this instance serves. setKeyText focuses the key right after it.
	 */
	private final int position;

	ViewFactory(Keyboard kb, int pos) {
		keyboard = kb;
		position = pos;
	}

	/**
	 * A string starting with '#' goes to Color.parseColor, as in "#FF0000". Anything else must be
	 * a decimal integer such as "255", otherwise NumberFormatException is thrown.
	 */
	public static int parseColorValue(String colorStr) {
		if (colorStr.indexOf("#") == 0) {
			return Color.parseColor(colorStr);
		} else {
			return Integer.parseInt(colorStr);
		}
	}

	/**
	 * A zero target size or a null bitmap returns the input as is. Otherwise the whole source is
	 * drawn through a filtered scale matrix: for example, 150 by 100 to 300 by 300 uses factors
	 * 2.0 and 3.0.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {

		if (newWidth == 0 || newHeight == 0 || bitmap == null) {
			return bitmap;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleX = (float) (newWidth / width);
		float scaleY = (float) (newHeight / height);
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, scaleMatrix,
				true);
	}

	/**
	 * Type 0 inflates the nine-grid layout and type 1 the key-group layout, both with no parent.
	 * Any other type leaves keyboard null, so disableDefaultLabels throws NullPointerException.
	 */
	public static Keyboard createKeyboard(Context context, int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Keyboard keyboard = null;

		switch (type) {
		case 0:
			keyboard = (Keyboard) inflater.inflate(
					ResourceHelper.getLayoutId(context,
							"layout_password_keyboard_ninegrid_mould"), null,
					false);
			break;
		case 1:
			keyboard = (Keyboard) inflater.inflate(
					ResourceHelper.getLayoutId(context,
							"layout_password_keyboard_keygroup_mould"), null,
					false);
			break;
		default:
			break;
		}

		keyboard.disableDefaultLabels(false);

		return keyboard;
	}

	public static Voiceboard createVoiceboard(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Voiceboard voiceboard = (Voiceboard) inflater.inflate(ResourceHelper
				.getLayoutId(context, "layout_pattern_voice_mould"), null, false);

		return voiceboard;
	}
	
	/**
	 * Gets the shared AssemblyEditorManager and loads its editor, passing the caller's callback
	 * wrapped together with the context and the manager.
	 */
	public static void initEditor(Context context, ExtendCallback callback) {
		final AssemblyEditorManager editor = AssemblyEditorManager
		.getInstance(context);
		editor.loadEditor(context,
		new EditorLoadCallback(callback, context, editor));
	}

	/**
	 * Types 0, 1 and 2 select the nine-grid, key-group and voice tip layouts. Other types reach
	 * markEditEnabled with a null board.
	 */
	public static Tipboard createTipboard(Context context, int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Tipboard tipboard = null;

		switch (type) {
		case 0:
			tipboard = (Tipboard) inflater.inflate(ResourceHelper.getLayoutId(context,
					"layout_password_tip_ninegrid"), null, false);
			break;
		case 1:
			tipboard = (Tipboard) inflater.inflate(ResourceHelper.getLayoutId(context,
					"layout_password_tip_keygroup"), null, false);
			break;
		case 2:
			tipboard = (Tipboard) inflater.inflate(ResourceHelper.getLayoutId(context,
					"layout_password_tip_voice"), null, false);
			break;
		default:
			break;
		}

		tipboard.markEditEnabled(true);

		return tipboard;
	}

	/**
	 * Type 0 gives the pattern board and type 1 the password board. Defaults are then set on the
	 * inner keyboard and tip board, and other types throw NullPointerException.
	 */
	public static PasswordKeyboard createPasswordKeyboard(Context context, int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		PasswordKeyboard board = null;

		switch (type) {
		case 0:
			board = (PasswordKeyboard) inflater.inflate(ResourceHelper.getLayoutId(
					context, "layout_pattern_keyboard_mould"), null, false);
			break;
		case 1:
			board = (PasswordKeyboard) inflater.inflate(ResourceHelper.getLayoutId(
					context, "layout_password_keyboard_mould"), null, false);
			break;
		default:
			break;
		}

		board.getKeyboard().disableDefaultLabels(false);
		board.getTipboard().markEditEnabled(true);

		return board;
	}

	/**
	 * The argument picks the digits slot, while the key to focus next comes from the position
	 * field. Empty text stores a single space. Example: with four keys and position field 3,
	 * keys.size() is not above 4, so the input method is hidden.
	 */
	public void setKeyText(int position, String text) {
		if (text.length() > 0) {
			keyboard.digits[position] = text;
			if (keyboard.keys.size() > this.position + 1) {
				// 获取下一个继续输入
				final int index = this.position + 1;
				final KeyView keyView = (KeyView) keyboard.keys.get(index);
				final Key nextKey = ((Key) keyView.view);
				// The key is made focusable first, because requestFocus fails on a view that
				// cannot take focus.
				nextKey.setFocusable(true);
				nextKey.requestFocus();
				nextKey.selectAll();
			} else {
				// 关闭输入键盘
				InputMethodManager imm = (InputMethodManager) keyboard
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard only when the input method is active for some view.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(keyboard.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} else {
			keyboard.digits[position] = " ";
		}
	}
}
