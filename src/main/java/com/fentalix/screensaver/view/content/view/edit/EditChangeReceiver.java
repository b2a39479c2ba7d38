package com.fentalix.screensaver.view.content.view.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that an editing screen changed the skin (edit_allview_change): the panel shows it as changed.
 */
final class EditChangeReceiver extends BroadcastReceiver {

    private final EditAllView view;

    EditChangeReceiver(EditAllView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        EditAllView.changed = true;
        view.show();
    }
}
