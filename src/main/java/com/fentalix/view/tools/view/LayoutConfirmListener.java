/*
 * Click listener that forwards a click on the layout's confirm view to LayoutDialog.onConfirm,
 * without closing the dialog.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 确认监听器。
 * 
 */
final class LayoutConfirmListener implements View.OnClickListener {
    private LayoutDialog dialog;

    LayoutConfirmListener(final LayoutDialog ld) {
        dialog = ld;
    }

    @Override
    public final void onClick(final View v) {
        dialog.onConfirm();
    }
}
