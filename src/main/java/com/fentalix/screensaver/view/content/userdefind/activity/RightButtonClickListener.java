package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.View;

/**
 * The header's right (save) button of an editor screen.
 */
final class RightButtonClickListener implements View.OnClickListener {

    private final BaseEditActivity activity;

    RightButtonClickListener(BaseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.rightBtnClick();
    }
}
