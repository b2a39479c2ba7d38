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

  public ImageAdapter(Context paramContext, int paramInt, List paramList) {
    super(paramContext, 0, paramList);
    this.screenWidth = ((Activity) paramContext).getWindowManager().getDefaultDisplay()
        .getWidth();
  }

  @Override
  public final int getCount() {
    return super.getCount();
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ViewHolder localViewHolder;
    if (paramView == null) {
      localViewHolder = new ViewHolder(this);
      localViewHolder.imageView = new ImageView(getContext().getApplicationContext());
      // The holder is tagged on the returned image view, which the list hands back for reuse.
      localViewHolder.imageView.setTag(localViewHolder);
    } else {
      localViewHolder = (ViewHolder) paramView.getTag();
    }
    localViewHolder.imageView.setBackgroundColor(Color.WHITE);
    try {
      InputStream localInputStream = getContext().getResources().getAssets().open((String) getItem(paramInt));
      localViewHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(localInputStream));
      localInputStream.close();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
    localViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    int i = this.screenWidth;
    int j = 17 * this.screenWidth / 30;
    localViewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(i, j));
    return localViewHolder.imageView;
  }
}
