package com.fentalix.da.wrapper;

import android.view.View;

/**
 * The ad a platform shows in the exit dialog; no view when it has none.
 */
public class QuitAdView {

	protected View view;

	public View getView() {
		return view;
	}
}
