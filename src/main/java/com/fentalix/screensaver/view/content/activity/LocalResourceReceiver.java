/*
 * Keeps the local-resources grid in step with broadcasts by redrawing or refreshing the activity's
 * adapter.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StatisticsReporter;

class LocalResourceReceiver extends BroadcastReceiver {
    LSLocalActivity activity;
  /**
   * Holds the activity so each broadcast can reach its adapter.
   */
  LocalResourceReceiver(LSLocalActivity activity){
      this.activity = activity;
  }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("screensaver_local_loaded")) {
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        } else if ("screen_resource_deleted".equals(intent.getAction())) {
            // After a deletion the adapter is refreshed and redrawn; if no local resources remain,
            // a load starts with LocalLoadingListener, as in onResume.
            if (activity.adapter != null) {
                activity.adapter.refresh();
                activity.adapter.notifyDataSetChanged();
            }
            if (ResourceManager.getInstance(activity).getResourceList("-2").size() == 0) {
                StatisticsReporter.getInstance(activity).load(new LocalLoadingListener(activity));
            }
        } else if ("screen_resource_b_preview_loaded".equals(intent.getAction())) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
