package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * The first page of outlines from the server, read into the list the screen shows (the cache's list of
 * outlines): the list shows them; none says so; a failure shows the no-network view.
 */
final class RemoteListCallback extends ResultCallback {

    private final EditOutlineActivity activity;

    RemoteListCallback(EditOutlineActivity activity, ArrayList assemblies) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String key, String status) {
        activity.hideLoadImage();
        if ("success".equals(status)) {
            activity.adapter.notifyDataSetChanged();
        } else if ("assembly_resource_nomore".equals(status)) {
            activity.showNoResourceHint();
        } else {
            activity.findViewById(ResourceHelper.getViewId(activity, "edit_outline_netdisconnect"))
                    .setVisibility(View.VISIBLE);
        }
    }
}
