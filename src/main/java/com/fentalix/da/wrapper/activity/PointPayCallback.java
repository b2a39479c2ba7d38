/*
 * On a point payment result, posts ShowPointSuccessTask after one second and PointPayFinishTask
 * after two; both tasks reach the activity through this callback's field.
 */
package com.fentalix.da.wrapper.activity;

import android.os.Handler;

import com.fentalix.da.wrapper.DaRewardCallback;
import com.fentalix.da.wrapper.DaTask;

final class PointPayCallback extends DaRewardCallback {
  final PointNoEnoughActivity activity;

  PointPayCallback(PointNoEnoughActivity paramPointNoEnoughActivity) {
    this.activity = paramPointNoEnoughActivity;
  }

  @Override
  public final void onPayResult(DaTask paramDaTask) {
    // new Handler() binds to the calling thread's looper, so onPayResult must run on a looper
    // thread.
    new Handler().postDelayed(new ShowPointSuccessTask(this), 1000L);
    new Handler().postDelayed(new PointPayFinishTask(this), 2000L);
  }
}
