/*
 * Shows the password being typed across a row of child Edit views and keeps the whole entry as one
 * string. Every edit call changes text and then calls refreshEdits, which lights TipKey children
 * by index and hands each other Edit its slice of the string. maxLength is the sum of the
 * children's limits and is computed only in onAttachedToWindow. The same method fetches key
 * bitmaps from the shared PasswordEditorManager, and onDetachedFromWindow recycles them.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.PasswordEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

/**
 * 密码输入框
 */
public class PasswordEdit extends LinearLayout {

  private int maxLength;
  private String text = "";

  /** 密码按键背景高亮标记 */
  private boolean showKeyBackground = false;

  // 密码按键正常
  private Bitmap startButtonBitmap;
  // 密码按键高亮
  private Bitmap endButtonBitmap;

  private PasswordEditorManager editor;

  public PasswordEdit(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // The manager is a shared instance, set up here with the number-password configuration.
    editor = PasswordEditorManager.getInstance(this.getContext());
    editor.init(getContext(), "lock_password_number");
  }

  /**
   * Every child is cast to Edit, so a child of any other type throws ClassCastException.
   */
  private Edit getEditAt(int index) {
    return (Edit) super.getChildAt(index);
  }

  private void refreshEdits() {
    String text = this.text;
    int totalLength = 0;
    int sub;
    for (int i = 0; i < getChildCount(); ++i) {
      Edit edit = getEditAt(i);
      if (edit instanceof TipKey) {
        TipKey tipKey = (TipKey) edit;
        // The child index is compared with the text length, so with text "12" the first two
        // children are pressed and the rest are normal.
        if (i < this.text.length()) {
          tipKey.setDisplayState(Key.KeyDisplayState.Press);
        } else {
          tipKey.setDisplayState(Key.KeyDisplayState.Nor);
        }
      } else {
        sub = edit.getMaxLength();
        // Each Edit whose starting offset is no greater than the text length asks for focus in
        // order, so the last such Edit asks last; with limits 3 and 3 and text "1234", both ask,
        // and the second asks last.
        if (this.text.length() >= totalLength) {
          edit.requestFocus();
        }
        totalLength += sub;
        edit.setTrimmedText(text);
        // The clamp keeps substring in range: with a slice of 3 and "45" remaining, it takes
        // substring(2), leaving "".
        text = text.substring(sub < text.length() ? sub : text.length());
      }
    }
  }

  public final void deleteLast() {
    // Deleting from an empty entry does nothing.
    if (text.length() > 0) {
      text = text.substring(0, text.length() - 1);
      refreshEdits();
    }
  }

  public final void append(String key) {
    // maxLength stays 0 until the view is attached, so appends made earlier are ignored.
    if (text.length() < maxLength) {
      text += key;
      refreshEdits();
    }
  }

  public final void setMasked(boolean masked) {
    for (int i = 0; i < getChildCount(); ++i) {
      Edit edit = getEditAt(i);
      if (masked) {
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else {
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
      }
    }
  }

  public final void clear() {
    text = "";
    refreshEdits();
  }

  /**
   * Setup the tip keys' background bitmap signal
   */
  protected final void setShowKeyBackground(boolean showKeyBackground) {
    this.showKeyBackground = showKeyBackground;
  }

  public final String getText() {
    return text;
  }

  public final int getMaxLength() {
    return maxLength;
  }

  @Override
  public View getChildAt(int index) {
    // The override routes through getEditAt, which calls super.getChildAt, so it does not call
    // itself again.
    return getEditAt(index);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
      .getMetrics(metrics);
    // 16dp converted to pixels, for example 32px at a density of 2.0.
    final int defPartHeight =
      (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
    AssemblyPart part = editor.getSelectedPart();
    startButtonBitmap = editor.getUnInputBitmap(part, defPartHeight, defPartHeight);
    // A pressed bitmap exists only when the selected part is a PartOutLine; otherwise TipKeys keep
    // their own.
    endButtonBitmap =
      (part instanceof PartOutLine) ?
        (ConvertUtils
          .resizeBitmap(((PartOutLine) part).getInputImage(), defPartHeight, defPartHeight)) :
        null;

    maxLength = 0;

    for (int i = 0; i < getChildCount(); ++i) {
      Edit edit = getEditAt(i);
      if (edit instanceof TipKey) {
        TipKey tipKey = (TipKey) edit;
        if (startButtonBitmap != null) {
          if (showKeyBackground) {
            // When a background bitmap is available, it replaces the TipKey's default, or clears
            // it if showKeyBackground is false.
            tipKey.setNormalBitmap(startButtonBitmap);
          } else {
            tipKey.setNormalBitmap(null);
          }
        }

        if (endButtonBitmap != null) {
          tipKey.setPressedBitmap(endButtonBitmap);
        }

        tipKey.setDisplayState(Key.KeyDisplayState.Nor);
      }
      // Every child counts toward the limit, including TipKeys.
      maxLength += edit.getMaxLength();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // The guards stop a missing or already recycled bitmap from being recycled again.
    if (startButtonBitmap != null && !startButtonBitmap.isRecycled()) {
      startButtonBitmap.recycle();
    }
    if (endButtonBitmap != null && !endButtonBitmap.isRecycled()) {
      endButtonBitmap.recycle();
    }
  }
}
