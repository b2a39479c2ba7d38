/*
 * Gallery adapter whose items are asset paths: each view is an ImageView that shows the bitmap
 * decoded from the asset at its position, sized to the full screen width by 17/30 of that width in
 * height. Views are recycled through a ViewHolder stored in the view's tag.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageAdapter extends ArrayAdapter {
  private int screenWidth;

  /**
   * The context must be an Activity, or the cast throws; the resource argument is not passed on,
   * and 0 goes to the superclass instead.
   */
  public ImageAdapter(Context context, int resource, List images) {
    super(context, 0, images);
    this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
        .getWidth();
  }

  @Override
  public final int getCount() {
    return super.getCount();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder(this);
      holder.imageView = new ImageView(getContext().getApplicationContext());
      // The holder is tagged on the returned image view, which the list hands back for reuse.
      holder.imageView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.imageView.setBackgroundColor(Color.WHITE);
    try {
      // Each item must be a String asset path; on an IOException the stack trace is printed and
      // the view keeps whatever bitmap it already had.
      InputStream stream = getContext().getResources().getAssets().open((String) getItem(position));
      holder.imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    // For example, a 1080 px wide screen gives 1080 by 17 * 1080 / 30 = 612 px.
    holder.imageView.setLayoutParams(new Gallery.LayoutParams(this.screenWidth, 17 * this.screenWidth / 30));
    return holder.imageView;
  }
}
