/*
 * Single-method callback that the dialog click listeners run before they dismiss their dialog.
 */
package com.fentalix.da.wrapper.activity;

public interface ActionCallback {
  void onAction();
}
