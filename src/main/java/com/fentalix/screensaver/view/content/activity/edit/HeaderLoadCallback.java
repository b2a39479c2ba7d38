/*
 * Stores the header picture download's status and posts itself to the UI thread. There run hides
 * the loading view, then either shows the picture read through AssemblyCopier or shows the
 * download view again. The status field carries each result from the callback's thread to run.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyCopier;
import com.fentalix.screensaver.controler.tools.ResultCallback;

/**
 * The header picture's download: on the main thread it shows the picture, or offers to download it again.
 */
final class HeaderLoadCallback extends ResultCallback implements Runnable {

    private final EditHeaderChooseActivity activity;
    private String status;

    HeaderLoadCallback(EditHeaderChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String key, String status) {
        // Each result overwrites this field, so run reads the status that came last.
        this.status = status;
        activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        if (activity.headerImage == null) {
            return; // the screen is gone
        }
        activity.hideLoading();
        if ("success".equals(status)) {
            activity.downloadView.setVisibility(View.GONE);
            activity.headerImage.setImageBitmap(AssemblyCopier.getInstance().loadImage(activity, activity.getAssembly(),
                    null, -1, -1));
        } else {
            activity.downloadView.setVisibility(View.VISIBLE);
        }
    }
}
