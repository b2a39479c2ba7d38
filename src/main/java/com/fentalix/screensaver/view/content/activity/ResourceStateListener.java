package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.content.LoadingStateListener;

/**
 * The skins on the device are listed again (ResourceManager.setResourceListener): the search results redraw.
 */
final class ResourceStateListener implements LoadingStateListener {
	private final SearchResourceActivity activity;

	ResourceStateListener(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingChanged(boolean empty) {
		if (activity.resultListAdapter != null) {
			activity.resultListAdapter.notifyDataSetChanged();
		}
	}
}
