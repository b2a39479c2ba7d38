/*
 * Every result, success or not, first closes the wait dialog if it is shown and clears the loading
 * and searching flags. On success the adapter is built once over ResourceManager's list for the
 * type and refreshed on later searches. An exhausted list goes to onSearchLoadOver, and anything
 * else shows a failure toast.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.tool.ResourceHelper;

/**
 * The first page of a search: closes the wait dialog, then shows the results, the no-result view, or the failure.
 */
final class SearchLoadListener extends ResultCallback {
	private final SearchResourceActivity activity;

	SearchLoadListener(SearchResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String status) {
		// The dialog is dismissed only when dialogShow says it is up.
		if (activity.dialogShow) {
			activity.gifDialog.dismiss();
			SearchResourceActivity.clearDialogShow(activity, false);
		}
		activity.loadingMore = false;
		SearchResourceActivity.clearSearching(activity, false);
		if ("success".equals(status)) {
			// Reset so further pages can be asked for this search.
			activity.resourceLoadOver = false;
			if (activity.resultListAdapter == null) {
				activity.resultListAdapter = new ResourceAdapter(activity,
						activity.getWindowManager().getDefaultDisplay().getWidth(),
						activity.getWindowManager().getDefaultDisplay().getHeight(),
						ResourceManager.getInstance(activity).getResourceList(type));
				// The footer is added before setAdapter, which ListView needs on older platform
				// versions.
				activity.resultList.addFooterView(activity.footView);
				activity.resultList.setAdapter(activity.resultListAdapter);
			} else {
				// The footer is restored only when none is attached, so it is never added twice.
				if (activity.resultList.getFooterViewsCount() == 0) {
					activity.resultList.addFooterView(activity.footView);
				}
				activity.resultListAdapter.notifyDataSetChanged();
			}
			activity.imgNoResult.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
		} else if ("screen_resource_nomore".equals(status)) {
			SearchResourceActivity.onSearchLoadOver(activity, type);
		} else {
			// Any status other than success or nomore lands here; the list shown before stays as
			// it was.
			activity.toaster.showToast(activity, activity.getString(ResourceHelper.getStringId(activity,
					"toast_search_failed")), Toast.LENGTH_LONG);
		}
	}
}
