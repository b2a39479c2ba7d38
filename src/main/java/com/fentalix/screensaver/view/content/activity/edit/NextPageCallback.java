/*
 * Handles the result of asking the server for one more page of outlines, adjusting the screen's
 * list, footer and hints to the status string.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * The next page of outlines from the server.
 */
final class NextPageCallback extends ResultCallback {

    private final EditOutlineActivity activity;

    NextPageCallback(EditOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String key, String status) {
        // Cleared before any branch, so a later scroll can ask for the next page whatever this
        // request's outcome.
        activity.loadingMore = false;
        if ("success".equals(status)) {
            activity.footerView.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        } else if ("assembly_resource_nomore".equals(status)) {
            activity.showNoResourceHint();
        } else {
            activity.showLoadFailed();
        }
    }
}
