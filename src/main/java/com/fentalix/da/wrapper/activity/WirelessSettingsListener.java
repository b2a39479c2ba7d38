package com.fentalix.da.wrapper.activity;

import android.content.Context;
import android.content.Intent;

final class WirelessSettingsListener implements ActionCallback {
  private final Context context;

  WirelessSettingsListener(Context paramContext) {
    this.context = paramContext;
  }

  @Override
  public final void onAction() {
    Intent localIntent = new Intent("android.settings.WIRELESS_SETTINGS");
    this.context.startActivity(localIntent);
  }
}
