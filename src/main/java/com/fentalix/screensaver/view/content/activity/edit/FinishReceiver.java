package com.fentalix.screensaver.view.content.activity.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the outline screen when the screens that need the network are told to go (screen_web_not_refresh).
 */
final class FinishReceiver extends BroadcastReceiver {

    private final EditOutlineActivity activity;

    FinishReceiver(EditOutlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets closes the screen. The action is not checked here.
        activity.finish();
    }
}
