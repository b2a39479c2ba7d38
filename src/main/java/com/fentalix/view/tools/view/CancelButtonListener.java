/*
 * Click listener that forwards a click on the dialog's negative button to ButtonDialog.onCancel,
 * without closing the dialog.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 按钮监听器。
 * 
 */
final class CancelButtonListener implements View.OnClickListener {
    private ButtonDialog dialog;

    CancelButtonListener(final ButtonDialog bd) {
        dialog = bd;
    }

    @Override
    public final void onClick(final View v) {
        dialog.onCancel();
    }
}
