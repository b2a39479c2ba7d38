package com.fentalix.view.tools.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Puts a screen's header (a banner, with the icon strip under it) at the top of its list's rows, so that it scrolls
 * away with the list, and hears the list's scrolling and touches for the screen (override onScrollStateChanged, onTouch).
 */
public class HeaderScrollHelper implements AbsListView.OnScrollListener, View.OnTouchListener {
	protected final Context context;
	protected ListView listView;

	public HeaderScrollHelper(Context context) {
		this.context = context;
	}

	/** inList: the header (and the strip, taken from where it is) become the list's first row; else they stay put. */
	public final void attach(View header, View grid, ListView listView, boolean inList) {
		this.listView = listView;
		if (inList) {
			LinearLayout headerLayout = new LinearLayout(context);
			headerLayout.setOrientation(LinearLayout.VERTICAL);
			headerLayout.addView(header);
			if (grid != null) {
				((ViewGroup) grid.getParent()).removeView(grid);
				headerLayout.addView(grid);
			}
			listView.addHeaderView(headerLayout);
		}
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
	}

	public final void attach(View header, ListView listView, boolean inList) {
		attach(header, null, listView, inList);
	}

	/** Scrolls the list so that the header's top is at y. */
	public final void setPosition(int y) {
		listView.setSelectionFromTop(0, y);
	}

	/** Shows the whole header again. */
	public final void refresh() {
		setPosition(0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
