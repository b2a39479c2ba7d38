/*
 * Lays resources out as rows of COLUMN cells, optionally inserting one extra row holding an
 * entrance view at entranceRow. Every list position is mapped back to a resource row, then to
 * resource indexes row*3 to row*3+2, so getCount, getItemViewType and getView must agree on where
 * that extra row sits. Thumbnails are cached per adapter by resource id and decoded only while the
 * loading flag is clear; recycle frees them.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.tool.ResourceHelper;

import java.util.HashMap;
import java.util.List;

/**
 * The skins of a list screen, three to a row (the screens tell the tapped column from the touch position), each a
 * thumbnail and its title; an entry's view can take a row of its own. While the list scrolls or loads (setLoading),
 * thumbnails not decoded yet wait.
 */
public class ResourceAdapter extends BaseAdapter {
	public static final int COLUMN = 3;
	public static final int LINE_IMAGES = COLUMN;

	private final Context context;
	private final int screenWidth;
	private final int screenHeight;
	private final List resources;
	private final HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	private int spacing;
	private boolean loading;
	private View entranceView;
	/**
	 * -1 means no row index has been given, which keeps the entrance view hidden.
	 */
	private int entranceRow = -1;

	public ResourceAdapter(Context context, int screenWidth, int screenHeight, List resources) {
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.resources = resources;
	}

	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	public final void setScrolling(boolean scrolling) {
		// Scrolling and load-more share the single loading flag with setLoading, so whichever call
		// came last decides whether thumbnails decode.
		setLoading(scrolling);
	}

	public final void setLoadMoreEnabled(boolean enabled) {
		setLoading(enabled);
	}

	/** Shows the entry's view as a row of its own, at the row setIndex gives. */
	public final void addEntrance(EntranceItemView entrance, Entry entry) {
		entranceView = entrance.getView();
	}

	public final void setIndex(String index) {
		// A string that is not a whole number makes parseInt throw NumberFormatException.
		entranceRow = Integer.parseInt(index);
	}

	/** Decodes the thumbnails already on the device (and asks for the others), so the first rows show at once. */
	public final void initData() {
		for (int i = 0; i < resources.size(); i++) {
			thumbnail((CommonResource) resources.get(i));
		}
	}

	public final void recycle() {
		for (Bitmap bitmap : thumbnails.values()) {
			bitmap.recycle();
		}
		thumbnails.clear();
	}

	private int getRowCount() {
		// Rounds up: 7 resources give (7 + 2) / 3 = 3 rows, the last one partly filled.
		return (resources.size() + COLUMN - 1) / COLUMN;
	}

	private boolean showsEntrance() {
		// entranceRow may equal the row count, which places the entrance after the last resource
		// row.
		return entranceView != null && entranceRow >= 0 && entranceRow <= getRowCount();
	}

	@Override
	public int getCount() {
		return getRowCount() + (showsEntrance() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep the list from handing the entrance view to a resource row as
		// convertView, or the reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return showsEntrance() && position == entranceRow ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 1) {
			return entranceView;
		}
		// Positions past the entrance shift up by one: with entranceRow 1 and 7 resources,
		// position 2 shows row 1 (resources 3 to 5) and position 3 shows row 2 (resource 6).
		int row = showsEntrance() && position > entranceRow ? position - 1 : position;
		GridViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "layout_resource_row"), null);
			holder = new GridViewHolder();
			holder.firstImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "resource_image_first"));
			holder.secondImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "resource_image_second"));
			holder.thirdImage = (ImageView) convertView.findViewById(ResourceHelper.getId(context, "resource_image_third"));
			holder.firstTitle = (TextView) convertView.findViewById(ResourceHelper.getId(context, "resource_text_first"));
			holder.secondTitle = (TextView) convertView.findViewById(ResourceHelper.getId(context, "resource_text_second"));
			holder.thirdTitle = (TextView) convertView.findViewById(ResourceHelper.getId(context, "resource_text_third"));
			convertView.setTag(holder);
			convertView.setPadding(spacing, spacing, spacing, 0);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		ImageView[] images = {holder.firstImage, holder.secondImage, holder.thirdImage};
		TextView[] titles = {holder.firstTitle, holder.secondTitle, holder.thirdTitle};
		// Row padding and the left margins of columns 1 and 2 give four gaps: at width 1080 and
		// spacing 12, (1080 - 48) / 3 = 344 pixels per image.
		int imageWidth = (screenWidth - spacing * (COLUMN + 1)) / COLUMN;
		for (int column = 0; column < COLUMN; column++) {
			int index = row * COLUMN + column;
			View cell = (View) images[column].getParent();
			if (index >= resources.size()) {
				// INVISIBLE rather than GONE keeps the empty cells' space, so a partial last row
				// stays aligned with the columns above.
				cell.setVisibility(View.INVISIBLE);
				continue;
			}
			CommonResource resource = (CommonResource) resources.get(index);
			cell.setVisibility(View.VISIBLE);
			((LinearLayout.LayoutParams) cell.getLayoutParams()).setMargins(column == 0 ? 0 : spacing, 0, 0, 0);
			// Keeps the screen's aspect ratio: 344 * 1920 / 1080 = 611 pixels high on a 1080 by
			// 1920 screen.
			images[column].getLayoutParams().height = imageWidth * screenHeight / screenWidth;
			images[column].setImageBitmap(thumbnail(resource));
			titles[column].setText(resource.getResourceTitle());
		}
		return convertView;
	}

	private Bitmap thumbnail(CommonResource resource) {
		Bitmap bitmap = thumbnails.get(resource.getResourceId());
		if ((bitmap == null || bitmap.isRecycled()) && !loading) {
			bitmap = ResourceManager.getInstance(context).getBitmap(resource, screenWidth / COLUMN, screenHeight / COLUMN);
			if (bitmap != null) {
				thumbnails.put(resource.getResourceId(), bitmap);
			}
		}
		// A recycled bitmap is never handed to an ImageView; the cell shows nothing instead.
		return bitmap == null || bitmap.isRecycled() ? null : bitmap;
	}
}
