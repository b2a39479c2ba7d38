/*
 * Posted after a point payment result; if the activity is not finishing, it sets the activity's
 * status text and shows a toast.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.Toast;

final class ShowPointSuccessTask implements Runnable {
  private PointPayCallback callback;

  ShowPointSuccessTask(PointPayCallback paramPointPayCallback) {
    this.callback = paramPointPayCallback;
  }

  @Override
  public final void run() {
    if (!this.callback.activity.isFinishing()) {
      this.callback.activity.statusTextView.setText("恭喜你，支付积分成功，正在返回...");
      // The value 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.callback.activity, "支付积分成功，3秒后返回", 1).show();
    }
  }
}
