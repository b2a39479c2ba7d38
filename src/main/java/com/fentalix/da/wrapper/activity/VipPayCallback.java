/*
 * On a VIP payment result, posts VipSuccessTask after three seconds and FinishActivityTask after
 * four, so the success message shows for one second before the activity finishes.
 */
package com.fentalix.da.wrapper.activity;

import android.os.Handler;

import com.fentalix.da.wrapper.DaRewardCallback;
import com.fentalix.da.wrapper.DaTask;

final class VipPayCallback extends DaRewardCallback {
  final PointNoEnoughActivity activity;

  VipPayCallback(PointNoEnoughActivity paramPointNoEnoughActivity) {
    this.activity = paramPointNoEnoughActivity;
  }

  @Override
  public final void onPayResult(DaTask paramDaTask) {
    // new Handler() needs a looper on the calling thread.
    new Handler().postDelayed(new VipSuccessTask(this), 3000L);
    new Handler().postDelayed(new FinishActivityTask(this), 4000L);
  }
}
