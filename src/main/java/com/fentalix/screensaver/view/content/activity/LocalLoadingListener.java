/*
 * Switches an LSLocalActivity between two views. While loading, its grid is hidden and its
 * no-result image shown; when loading ends, the grid returns and the image hides. The activity's
 * fields are read directly, so they must be set before the first callback.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.LoadingStateListener;

final class LocalLoadingListener implements LoadingStateListener {
    private LSLocalActivity activity;

    LocalLoadingListener(LSLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            this.activity.gridView.setVisibility(View.GONE);
            this.activity.noResultImage.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.gridView.setVisibility(View.VISIBLE);
        this.activity.noResultImage.setVisibility(View.GONE);
    }
}
