/*
 * Finishes the activity held by the VIP payment callback unless it is already finishing;
 * VipPayCallback posts it four seconds after the result.
 */
package com.fentalix.da.wrapper.activity;

final class FinishActivityTask implements Runnable {
  private VipPayCallback callback;

  FinishActivityTask(VipPayCallback paramVipPayCallback) {
    this.callback = paramVipPayCallback;
  }

  @Override
  public final void run() {
    if (!this.callback.activity.isFinishing())
      this.callback.activity.finish();
  }
}
