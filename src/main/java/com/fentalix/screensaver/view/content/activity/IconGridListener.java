package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentalix.view.tools.view.DoubleGridListener;

/**
 * LSClassActivity's icon strip: its taps are the adapter's (GroupItemClickListener); its scrolling and release
 * need nothing of the page.
 */
final class IconGridListener implements DoubleGridListener {

	IconGridListener(LSClassActivity activity) {
	}

	@Override
	public void onRelease(GridView gridView) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScrollChanged(int l, int oldl) {
	}
}
