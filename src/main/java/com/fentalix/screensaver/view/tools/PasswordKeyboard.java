/*
 * Connects a password field, an on-screen keyboard and a prompt board found in the inflated
 * layout. onFinishInflate looks the three up by resource name and walks the child tree to register
 * this view as the listener of every key. onKeyText treats text starting with "cmd" as a command
 * and any other text as input, calling onComplete when the entry fills up and onSubmit when OK is
 * pressed on a full entry. refresh passes on to the prompt board and saves the keyboard's state.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.tool.ResourceHelper;

public class PasswordKeyboard extends RelativeLayout implements KeyTextListener, Refreshable {

  private PasswordEdit editor;
  private Keyboard keyboard;
  private Tipboard tipboard;

  private SubmitListener callback;

  public PasswordKeyboard(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  /**
   * Recurses into nested groups; Key and ImageKey are checked before ViewGroup, so key views are
   * bound rather than searched.
   */
  private void bindKeys(ViewGroup viewGroup) {
    final int count = viewGroup.getChildCount();
    for (int i = 0; i < count; ++i) {
      View view = viewGroup.getChildAt(i);
      if (view instanceof Key) {
        ((Key) view).setListener(this);
      } else if (view instanceof ImageKey) {
        ((ImageKey) view).setListener(this);
      } else if (view instanceof ViewGroup) {
        bindKeys((ViewGroup) view);
      }
    }
  }

  public final void clearPassword() {
    editor.clear();
  }

  public final void setCallback(SubmitListener c) {
    callback = c;
  }

  @Override
  public final void onKeyText(String txt) {
    if (editor == null || txt == null) {
      return;
    }

    // Any text with this prefix is a command; unrecognised commands are ignored rather than typed.
    if (txt.startsWith("cmd")) {
      if ("cmd_del".equals(txt)) {
        editor.deleteLast();
      } else if ("cmd_ok".equals(txt)) {
        // OK submits only a full entry, and only when a callback is set.
        if (editor.getText().length() >= editor.getMaxLength() && callback != null) {
          callback.onSubmit(editor.getText());
        }
      } else if ("cmd_del_all".equals(txt)) {
        editor.clear();
      }
    } else if (editor.getText().length() < editor.getMaxLength()) {
      editor.append(txt);
      // onComplete fires on the key that makes the length reach maxLength; later keys are refused
      // by the check above.
      if (editor.getMaxLength() == editor.getText().length() && callback != null) {
        callback.onComplete(editor.getText());
      }
    }
  }

  public final void setPasswordMasked(boolean masked) {
    if (editor == null) {
      // Looks the field up here in case this runs before onFinishInflate has set it.
      editor =
        (PasswordEdit) findViewById(ResourceHelper.getViewId(getContext(), "password_keyboard_edit"));
    }

    editor.setMasked(masked);
  }

  public final PasswordEdit getEditor() {
    return editor;
  }

  public final Keyboard getKeyboard() {
    return keyboard;
  }

  public final Tipboard getTipboard() {
    return tipboard;
  }

  @Override
  public final void refresh() {
    // Both fields stay null until onFinishInflate has run.
    tipboard.refresh();
    keyboard.saveToParts();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    keyboard =
      (Keyboard) findViewById(ResourceHelper.getViewId(getContext(), "password_keyboard_keyboard"));
    editor =
      (PasswordEdit) findViewById(ResourceHelper.getViewId(getContext(), "password_keyboard_edit"));
    tipboard =
      (Tipboard) findViewById(ResourceHelper.getViewId(getContext(), "password_keyboard_tip"));

    final int count = getChildCount();
    for (int i = 0; i < count; ++i) {
      View view = getChildAt(i);
      if (view instanceof ViewGroup) {
        bindKeys((ViewGroup) view);
      }
    }
  }
}
