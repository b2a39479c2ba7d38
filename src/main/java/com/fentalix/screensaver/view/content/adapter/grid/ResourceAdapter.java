/*
 * Builds each row in code as a horizontal LinearLayout of columns square ImageViews, size pixels
 * on a side, where size is the screen width divided by columns. getPicture keeps loaded pictures
 * by assembly id and asks AssemblyResourceLoader for missing ones unless scrolling is set. When
 * the loader reports, pictureCallback posts loadVisibleImages to the list view, whose rebind asks
 * again for pictures still not kept. recycle frees every kept picture.
 */
package com.fentalix.screensaver.view.content.adapter.grid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.AssemblyResourceLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A list of assemblies in rows of a few columns, each shown by its small picture (fetched when it is
 * not on the device; not while the list scrolls). getItem gives the assembly at an index of the list.
 */
public final class ResourceAdapter extends BaseAdapter {

    private final Activity activity;
    private final ListView listView;
    private final ArrayList assemblies;
    private final int columns;
    private final int size;
    private final AssemblyResourceLoader loader;
    private final HashMap<String, Bitmap> pictures = new HashMap<String, Bitmap>();
    private boolean scrolling;

    /** Shows the pictures that arrived. */
    private final ResultCallback pictureCallback = new ResultCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResult(String key, String status) {
            // Posted so the refresh runs on the list view's UI thread, whatever thread the loader
            // reports from.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    loadVisibleImages();
                }
            });
        }
    };

    public ResourceAdapter(Activity activity, ListView listView, ArrayList assemblies, int columns) {
        this.activity = activity;
        this.listView = listView;
        this.assemblies = assemblies;
        this.columns = columns;
        // Integer division, e.g. 1080 / 4 = 270; any remainder pixels stay unused at the row's
        // end.
        this.size = activity.getResources().getDisplayMetrics().widthPixels / columns;
        this.loader = new AssemblyResourceLoader(activity);
    }

    @Override
    public int getCount() {
        // Row count, rounded up: 10 assemblies in 4 columns give 3 rows.
        return (assemblies.size() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int index) {
        return assemblies.get(index);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // A reused row already holds columns image views, since every row of this adapter is built
        // with the same count.
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(activity);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            for (int i = 0; i < columns; i++) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                rowView.addView(image, new LinearLayout.LayoutParams(size, size));
            }
        }
        for (int i = 0; i < columns; i++) {
            ImageView image = (ImageView) rowView.getChildAt(i);
            int index = row * columns + i;
            if (index < assemblies.size()) {
                image.setVisibility(View.VISIBLE);
                image.setImageBitmap(getPicture((ScreenAssembly) assemblies.get(index)));
            } else {
                // Cells past the last assembly keep their space but show nothing.
                image.setVisibility(View.INVISIBLE);
            }
        }
        return rowView;
    }

    private Bitmap getPicture(ScreenAssembly assembly) {
        Bitmap picture = pictures.get(assembly.getId());
        // While scrolling, a missing picture is not requested; the cell is left empty until the
        // next rebind.
        if (picture == null && !scrolling) {
            picture = loader.loadSmallBitmap(assembly, pictureCallback, size, size);
            // Only a picture the loader returned at once is kept; a null result is asked for again
            // on a later bind.
            if (picture != null) {
                pictures.put(assembly.getId(), picture);
            }
        }
        return picture;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /** Shows the pictures of the rows in sight, fetching the missing ones. */
    public void loadVisibleImages() {
        // Rebinds every row in sight, which calls getPicture for any picture not yet kept.
        notifyDataSetChanged();
    }

    /** Frees the pictures. */
    public void recycle() {
        for (Bitmap picture : pictures.values()) {
            picture.recycle();
        }
        pictures.clear();
    }
}
