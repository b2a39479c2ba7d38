package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;

import com.fentalix.tool.ResourceHelper;

/**
 * The base of the editor's screens: a header with a back button and a save button on the right.
 */
public abstract class BaseEditActivity extends Activity {

    /** Hooks up the header's buttons; call after setContentView. */
    protected final void initBaseView(Activity activity) {
        activity.findViewById(ResourceHelper.getViewId(activity, "layout_header_back"))
                .setOnClickListener(new FinishClickListener(this));
        activity.findViewById(ResourceHelper.getViewId(activity, "layout_header_right"))
                .setOnClickListener(new RightButtonClickListener(this));
    }

    /** The save button: the screen saves its edit. */
    public abstract void rightBtnClick();
}
