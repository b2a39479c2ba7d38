package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one skin of LocalResourceAdapter.
 */
public final class LocalViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public ImageView chosenMark;
	public ImageView deleteMark;
}
