package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * The next page of the detail screen's list: new skins join the gallery; when the server has no more,
 * the gallery's page for more skins goes and the gallery settles on the last skin.
 */
final class DetailMoreLoadCallback extends ResultCallback {

    private final DetailBroadCast activity;

    DetailMoreLoadCallback(DetailBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String type, String status) {
        if ("success".equals(status)) {
            activity.handler.sendEmptyMessage(10);
        } else if ("screen_resource_nomore".equals(status)) {
            activity.allResourcesLoaded = true;
            activity.isOnline = true;
            activity.selectedIndex = Math.min(activity.gallery.getSelectedItemPosition(),
                    activity.getResourceList().size() - 1);
            activity.setupGallery();
        }
    }
}
