/*
 * Forwards each page request to PageShowView's static access$2400, passing the held view and the
 * page index.
 */
package com.fentalix.screensaver.view.content.view;

public class PageShowHelper {
	final PageShowView view;

	PageShowHelper(PageShowView view) {
		this.view = view;
	}

	public void goToPage(int pageIndex) {
		PageShowView.access$2400(this.view, pageIndex);
	}
}
