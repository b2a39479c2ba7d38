package com.fentalix.screensaver.view.content.activity.edit;

import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.util.ArrayList;

/**
 * The outlines found on the device (no network): the list shows them, or says there are none.
 */
final class LocalListCallback extends ResultCallback {

    private final EditOutlineActivity activity;
    private final ArrayList assemblies;

    LocalListCallback(EditOutlineActivity activity, ArrayList assemblies) {
        this.activity = activity;
        this.assemblies = assemblies;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String key, String status) {
        activity.hideLoadImage();
        if (assemblies.size() == 0) {
            activity.showNoResourceHint();
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
