/*
 * Opens the system wireless settings screen when invoked; the network-error dialog uses it as its
 * positive action.
 */
package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.content.Intent;

final class WirelessSettingsListener implements ActionCallback {
  private final Context context;

  WirelessSettingsListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onAction() {
    this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
  }
}
