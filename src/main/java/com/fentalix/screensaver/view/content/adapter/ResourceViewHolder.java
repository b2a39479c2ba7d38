package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

/**
 * The views of one page of the detail screen's gallery.
 */
public final class ResourceViewHolder {

    public ImageView image;
}
