/*
 * Feeds a Gallery one ImageView page per position: getCount adds one trailing page when hasMore is
 * set, and getView fills each page from ResourceManager's preview bitmap or leaves the trailing
 * page blank. Page views are reused through the holder kept in each view's tag.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;

import java.util.List;

/**
 * The detail screen's gallery: one page per skin with its big preview, and while more skins can be
 * loaded a last, empty page that stands for them. Without showPicture the previews are not fetched,
 * only the ones on the device are shown.
 */
public final class PreviewGalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommonResource> resources;
    private final boolean hasMore;
    private final int itemWidth;
    private final int itemHeight;
    private boolean showPicture = true;

    /** itemHeight 0: a page as high as the gallery. */
    public PreviewGalleryAdapter(Context context, int itemHeight, boolean hasMore, List<CommonResource> resources) {
        this.context = context;
        this.resources = resources;
        this.hasMore = hasMore;
        // Two thirds of the screen width in whole pixels; for example, 1080 gives 720.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        // Zero becomes MATCH_PARENT; any other value is used as a pixel height.
        this.itemHeight = itemHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : itemHeight;
    }

    public boolean hasMoreItem() {
        return hasMore;
    }

    /**
     * Read only by getView, so pages already drawn keep their bitmaps until the gallery redraws
     * them.
     */
    public void setShowPicture(boolean showPicture) {
        this.showPicture = showPicture;
    }

    @Override
    public int getCount() {
        // For example, 5 skins with hasMore give 6 pages, and position 5 is the extra page.
        return resources.size() + (hasMore ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The extra page has no skin, so callers get null there.
        return position < resources.size() ? resources.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceViewHolder holder;
        if (convertView == null) {
            holder = new ResourceViewHolder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.image.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
            // The tag lets a recycled view give back its holder in the else branch.
            holder.image.setTag(holder);
            convertView = holder.image;
        } else {
            holder = (ResourceViewHolder) convertView.getTag();
        }
        if (position < resources.size()) {
            // The bitmap is sized to the parent's current height, not itemHeight.
            holder.image.setImageBitmap(ResourceManager.getInstance(context).getPreviewBitmap(resources.get(position),
                    itemWidth, parent.getHeight(), showPicture));
        } else {
            // Clears any bitmap left from the page this view showed before.
            holder.image.setImageBitmap(null);
        }
        return convertView;
    }
}
