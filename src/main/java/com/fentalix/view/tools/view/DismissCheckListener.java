/*
 * Dismiss listener that, each time the dialog closes, reads the checkbox it was given and passes
 * its checked state to ButtonDialog.onDismissed, whichever way the dialog was closed.
 */
package com.fentalix.view.tools.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * 检查对话框监听器。
 * 
 */
final class DismissCheckListener implements DialogInterface.OnDismissListener {
    private ButtonDialog dialog;
    
    /**
     * 检查框对象。
     */
    private final CheckBox checkBox;

    DismissCheckListener(final ButtonDialog bd, final CheckBox cb) {
        dialog = bd;
        checkBox = cb;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        dialog.onDismissed(checkBox.isChecked());
    }
}
