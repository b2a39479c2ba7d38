package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.content.LoadingStateListener;

final class LocalLoadingListenerOuter implements LoadingStateListener {
    private LSLocalActivity$1 activityHolder;

    LocalLoadingListenerOuter(LSLocalActivity$1 activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            this.activityHolder.activity.gridView.setVisibility(8);
            this.activityHolder.activity.noResultImage.setVisibility(0);
            return;
        }
        this.activityHolder.activity.gridView.setVisibility(0);
        this.activityHolder.activity.noResultImage.setVisibility(8);
    }
}
