/*
 * Turns each broadcast into a change on the detail screen. Most actions become a numbered message
 * to the screen's handler. An edit marks the screen changed, and a deletion while the resource
 * type is "-2" clamps the selection and rebuilds the gallery. Connectivity changes switch pictures
 * on or off. Any other action counts only when it names the resource the gallery currently shows:
 * it then moves the progress bar or redraws that resource.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;

/**
 * The detail screen's ear for the content part: download progress and end, apply, preview and delete
 * outcomes, pictures that arrived, an edit made on another screen, and Wi-Fi coming and going.
 */
final class DetailResourceReceiver extends BroadcastReceiver {

    /**
     * Content-part actions that this receiver tells apart; the connectivity action it also handles
     * is not among them.
     */
    static final String[] ACTIONS = {"screen_resource_load_progress", "screen_resource_zip_loaded",
            "screen_err_resource_zip_loaded", "screen_set_finish", "screen_set_err", "screen_resource_broswer_finish",
            "screen_resource_broswer_err", "screen_resource_deleted", "screen_resource_b_preview_loaded",
            "screen_s_preview_loaded", "edit_allview_change"};

    private final DetailBroadCast activity;

    DetailResourceReceiver(DetailBroadCast activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Pictures are allowed only while ConvertUtils reports network type 2; any other
            // connectivity change turns them off.
            activity.setAllowPicture(ConvertUtils.getNetworkType(context) == 2);
        } else if ("screen_set_finish".equals(action)) {
            activity.handler.sendEmptyMessage(2);
        } else if ("screen_resource_broswer_finish".equals(action)) {
            activity.handler.sendEmptyMessage(1);
        } else if ("screen_set_err".equals(action) || "screen_resource_broswer_err".equals(action)) {
            activity.handler.sendEmptyMessage(4);
        } else if ("screen_resource_b_preview_loaded".equals(action) || "screen_s_preview_loaded".equals(action)) {
            activity.handler.sendEmptyMessage(10);
        } else if ("edit_allview_change".equals(action)) {
            DetailBroadCast.markChanged(activity, true);
        } else if ("screen_resource_deleted".equals(action) && "-2".equals(activity.resourceType)) {
            // the skin has left the list the gallery shows
            activity.selectedIndex = Math.min(activity.gallery.getSelectedItemPosition(),
                    activity.getResourceList().size() - 1);
            // setupGallery gets the index clamped above: with the last of five skins selected
            // (position 4) and one deleted, min(4, 4 - 1) gives 3.
            activity.setupGallery();
        } else if (activity.gallery.getAdapter() != null) {
            // Progress, zip loaded or failed, and a deletion in other types reach this branch.
            // They count only once the gallery has an adapter, and only for the resource it
            // currently shows.
            CommonResource resource = activity.getCurrentResource();
            if (resource != null && intent.getStringExtra("id").equals(resource.getResourceId())) {
                if ("screen_resource_load_progress".equals(action)) {
                    // The extra value arrives as a string and becomes the bar's progress as it
                    // stands, with no scaling.
                    activity.progressBar.setProgress(Integer.parseInt(intent.getStringExtra("value")));
                } else {
                    // Any other action for this resource redraws its view from the resource's
                    // current state.
                    activity.updateResourceView(resource);
                }
            }
        }
    }
}
