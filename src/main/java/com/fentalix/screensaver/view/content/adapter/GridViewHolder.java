package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of ResourceAdapter: three skins, each a thumbnail and a title.
 */
public final class GridViewHolder {
	public ImageView firstImage;
	public ImageView secondImage;
	public ImageView thirdImage;
	public TextView firstTitle;
	public TextView secondTitle;
	public TextView thirdTitle;
}
