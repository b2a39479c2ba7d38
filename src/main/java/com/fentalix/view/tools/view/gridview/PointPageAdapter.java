/*
 * Supplies one ImageView dot for each page of a dot row, drawing the selected page's dot with
 * selectedRes and every other dot with unselectedRes. setSelectedPosition stores the page and
 * notifies the list, which redraws the dots through getView.
 */
package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The page dots: pageCount dots, the selected page's drawn with selectedRes, the others with unselectedRes.
 */
public class PointPageAdapter extends BaseAdapter {
	private final Context context;
	private final int pageCount;
	private final int unselectedRes;
	private final int selectedRes;
	/**
	 * Starts at 0, so the first dot is selected until a page is set; a value outside 0 to
	 * pageCount-1 leaves no dot selected.
	 */
	private int selectedPosition;

	public PointPageAdapter(Context context, int pageCount, int unselectedRes, int selectedRes) {
		this.context = context;
		this.pageCount = pageCount;
		this.unselectedRes = unselectedRes;
		this.selectedRes = selectedRes;
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pageCount;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView point = convertView == null ? new ImageView(context) : (ImageView) convertView;
		point.setImageResource(position == selectedPosition ? selectedRes : unselectedRes);
		return point;
	}
}
