/*
 * Click listener that forwards a click on the dialog's positive button to ButtonDialog.onConfirm,
 * without closing the dialog.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 按钮监听器。
 * 
 */
final class ConfirmButtonListener implements View.OnClickListener {
    private ButtonDialog dialog;

    ConfirmButtonListener(final ButtonDialog bd) {
        dialog = bd;
    }

    @Override
    public final void onClick(final View v) {
        dialog.onConfirm();
    }
}
