package com.fentalix.view.tools.view;

import android.widget.GridView;

/**
 * Told when a HorizontalGridViewPoint's grid is released (the screen is closing).
 */
public interface GridPointListener {

	void onRelease(GridView gridView);
}
