package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
  private final ActionCallback callback;
  private final Dialog dialog;

  NegativeClickListener(ActionCallback paramYesListener, Dialog paramDialog) {
    this.callback = paramYesListener;
    this.dialog = paramDialog;
  }

  @Override
  public final void onClick(View paramView) {
    if (this.callback != null) {
      this.callback.onAction();
    }
    this.dialog.dismiss();
  }
}
