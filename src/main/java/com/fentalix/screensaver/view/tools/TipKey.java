/*
 * A Key used as a password digit indicator, loading its default and highlight bitmaps from named
 * drawables, matching its focus and cursor to the inherited interactive flag, and handling its own
 * click and long click.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.fentalix.tool.ResourceHelper;

/**
 * @see {@link TipKey} is used in {@link PasswordEdit}
 */
public class TipKey extends Key {
  public TipKey(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  protected final void initKey() {
    // PasswordEdit may later replace these with bitmaps from the editor manager when it is
    // attached.
    this.normalBitmap =
      BitmapFactory.decodeResource(this.getResources(),
            ResourceHelper.getDrawableId(getContext(), "lock_password_tipkey_default"));
    this.pressedBitmap =
        BitmapFactory.decodeResource(this.getResources(),
            ResourceHelper.getDrawableId(getContext(), "lock_password_tipkey_highlight"));

    setFocusable(interactive);
    setCursorVisible(interactive);
    setOnClickListener(this);
    setOnLongClickListener(this);
  }
}
