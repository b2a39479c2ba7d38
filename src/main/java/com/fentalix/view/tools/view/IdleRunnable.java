/*
 * Checks whether the gallery's selected view has stopped moving. If its left edge equals the
 * task's recorded value, it sends message 0 to the gallery's handler; otherwise it starts a new
 * ResetScrollTask seeded with the new left edge.
 */
package com.fentalix.view.tools.view;

import android.view.View;

final class IdleRunnable implements Runnable {

    private final ResetScrollTask task;

    IdleRunnable(ResetScrollTask resetScrollTask) {
        task = resetScrollTask;
    }

    @Override
    public final void run() {
        View selected = task.gallery.getSelectedView();
        // When no view is selected, the left edge counts as 0.
        int left = selected == null ? 0 : selected.getLeft();
        if (left == task.lastLeft) {
            task.gallery.handler.sendEmptyMessage(0);
        } else {
            new ResetScrollTask(task.gallery, left).start();
        }
    }
}
