package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.content.LoadingStateListener;

final class LocalLoadingListener implements LoadingStateListener {
    private LSLocalActivity activity;

    LocalLoadingListener(LSLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            this.activity.gridView.setVisibility(8);
            this.activity.noResultImage.setVisibility(0);
            return;
        }
        this.activity.gridView.setVisibility(0);
        this.activity.noResultImage.setVisibility(8);
    }
}
