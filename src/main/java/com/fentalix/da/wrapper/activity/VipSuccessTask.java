/*
 * Runs three seconds after a VIP payment result. If the activity is not finishing, it sets the
 * status text, shows a long toast and passes one payProgress event to DataCollector2. When
 * payPoints is positive it passes a second event that names the points.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector2;

final class VipSuccessTask implements Runnable {
  private VipPayCallback callback;

  VipSuccessTask(VipPayCallback paramVipPayCallback) {
    this.callback = paramVipPayCallback;
  }

  @Override
  public final void run() {
    if (!this.callback.activity.isFinishing()) {
      this.callback.activity.statusTextView.setText("恭喜你，成为VIP。正在返回...");
      Toast.makeText(this.callback.activity, "你已经成为VIP，3秒后返回", 1).show();
      DataCollector2.getInstance(this.callback.activity.getApplicationContext()).recordEvent(
          this.callback.activity, "payProgress", "once_get_vippoint_success");
      // For example, payPoints 30 gives the event name once_get_vippoint_30; zero or a negative
      // value sends no second event.
      if (this.callback.activity.payPoints > 0) {
        DataCollector2.getInstance(this.callback.activity.getApplicationContext()).recordEvent(
            this.callback.activity,
            "payProgress",
            "once_get_vippoint_" + this.callback.activity.payPoints);
      }
    }
  }
}
