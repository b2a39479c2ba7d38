package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Told what happens on a HorizontalDoubleGridView: its grid is released, an item is tapped, the strip scrolls.
 */
public interface DoubleGridListener {

	void onRelease(GridView gridView);

	void onItemClick(AdapterView<?> parent, View view, int position, long id);

	void onScrollChanged(int l, int oldl);
}
