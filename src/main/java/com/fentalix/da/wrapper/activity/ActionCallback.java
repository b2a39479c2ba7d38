package com.fentalix.da.wrapper.activity;

public abstract interface ActionCallback {
  public abstract void onAction();
}
