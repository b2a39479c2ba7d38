package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentalix.view.tools.view.gridview.PointPageAdapter;

/**
 * HorizontalGridViewPoint's listener on its strip: selects the dot of the page scrolled to and hands the release on.
 * Taps on the items are the adapter's.
 */
final class DoubleGridEventHandler implements DoubleGridListener {
	private final HorizontalGridViewPoint owner;

	DoubleGridEventHandler(HorizontalGridViewPoint owner) {
		this.owner = owner;
	}

	@Override
	public void onRelease(GridView gridView) {
		if (owner.listener != null) {
			owner.listener.onRelease(gridView);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScrollChanged(int l, int oldl) {
		PointPageAdapter points = (PointPageAdapter) owner.pointGrid.getAdapter();
		if (points != null) {
			points.setSelectedPosition((l + owner.screenWidth / 2) / owner.screenWidth);
		}
	}
}
