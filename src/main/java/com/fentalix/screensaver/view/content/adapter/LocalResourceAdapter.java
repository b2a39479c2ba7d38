/*
 * Binds each skin in the list to a one-third-screen cell, reusing cell views through
 * LocalViewHolder tags. Decoded thumbnails live in a static map keyed by resource id, shared by
 * every instance, so releaseCache or refresh empties it for all grids at once. The setters only
 * store flags; the grid reflects them on its next getView pass. Delete taps carry the skin on the
 * mark's tag to ResourceManager.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.tool.ResourceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * The skins on the device (bundled and downloaded) in a grid: each its thumbnail and title, the applied one
 * (setChosenId; "-1" when the lock screen picks skins at random) marked; in select mode each shows a delete mark
 * that deletes it. Thumbnails are kept until releaseCache; while the grid scrolls, those not decoded yet wait.
 */
public class LocalResourceAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Static, so it outlives any one adapter; entries whose bitmap has been recycled are treated
	 * as missing by getView.
	 */
	private static final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

	private final Context context;
	private final List resources;
	private final int screenWidth;
	private final int screenHeight;
	private String chosenId;
	private boolean selectMode;
	private boolean scrolling;

	public LocalResourceAdapter(Context context, List resources, int screenWidth, int screenHeight) {
		this.context = context;
		this.resources = resources;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Recycles every cached bitmap before clearing the map; getView's isRecycled checks keep a
	 * view from drawing one freed this way.
	 */
	public static void releaseCache() {
		for (Bitmap bitmap : thumbnails.values()) {
			bitmap.recycle();
		}
		thumbnails.clear();
	}

	public final void setChosenId(String chosenId) {
		this.chosenId = chosenId;
	}

	public final void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public final void setScrolling(boolean scrolling) {
		this.scrolling = scrolling;
	}

	/** The skins changed: their thumbnails are decoded again. */
	public final void refresh() {
		releaseCache();
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "layout_local_item"), null);
			// Each cell takes a third of the screen in both directions, e.g. 360 by 640 on a 1080
			// by 1920 screen, matching the decode size below.
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenHeight / 3));
			holder = new LocalViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "local_item_image"));
			holder.title = (TextView) convertView.findViewById(ResourceHelper.getId(context, "local_item_title"));
			holder.chosenMark = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "local_item_chosen"));
			holder.deleteMark = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "local_item_delete"));
			holder.deleteMark.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (LocalViewHolder) convertView.getTag();
		}
		CommonResource resource = (CommonResource) resources.get(position);
		Bitmap bitmap = thumbnails.get(resource.getResourceId());
		// While scrolling, a missing thumbnail is not decoded and the cell shows no image until a
		// later getView with scrolling off.
		if ((bitmap == null || bitmap.isRecycled()) && !scrolling) {
			bitmap = ResourceManager.getInstance(context).getBitmap(resource, screenWidth / 3, screenHeight / 3, false);
			if (bitmap != null) {
				thumbnails.put(resource.getResourceId(), bitmap);
			}
		}
		holder.thumbnail.setImageBitmap(bitmap == null || bitmap.isRecycled() ? null : bitmap);
		holder.title.setText(resource.getResourceTitle());
		// A null chosenId matches no skin, so no mark is shown.
		holder.chosenMark.setVisibility(resource.getResourceId().equals(chosenId) ? View.VISIBLE : View.GONE);
		holder.deleteMark.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		// Reset on every bind because cell views are reused; onClick reads this tag to know which
		// skin to delete.
		holder.deleteMark.setTag(resource);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		ResourceManager.getInstance(context).deleteResource((CommonResource) view.getTag());
	}
}
