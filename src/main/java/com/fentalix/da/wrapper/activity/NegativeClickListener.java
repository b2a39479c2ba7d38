/*
 * Click listener for the negative confirm-dialog button: it runs the callback if there is one,
 * then always dismisses the dialog.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
  private final ActionCallback callback;
  private final Dialog dialog;

  NegativeClickListener(ActionCallback callback, Dialog dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    if (this.callback != null) {
      this.callback.onAction();
    }
    this.dialog.dismiss();
  }
}
