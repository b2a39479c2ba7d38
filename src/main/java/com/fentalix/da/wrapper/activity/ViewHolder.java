/*
 * Holds the ImageView that ImageAdapter stores in each view's tag so the view can be reused.
 */
package com.fentalix.da.wrapper.activity;

import android.widget.ImageView;

public final class ViewHolder {
  public ImageView imageView;

  public ViewHolder(ImageAdapter adapter) {}
}
