package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.widget.GridView;

/**
 * The row of page dots under a paged strip: one column a page.
 */
public class PointGridView extends GridView {

	public PointGridView(Context context) {
		super(context);
	}

	public final void setPointAdapter(PointPageAdapter adapter) {
		setNumColumns(adapter.getCount());
		setAdapter(adapter);
	}
}
