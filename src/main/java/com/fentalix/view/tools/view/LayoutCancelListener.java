/*
 * Click listener that forwards a click on the layout's cancel view to LayoutDialog.onCancel,
 * without closing the dialog.
 */
package com.fentalix.view.tools.view;

import android.view.View;

/**
 * 取消监听器。
 * 
 */
final class LayoutCancelListener implements View.OnClickListener {
    private LayoutDialog dialog;

    LayoutCancelListener(final LayoutDialog ld) {
        dialog = ld;
    }

    @Override
    public final void onClick(final View v) {
        dialog.onCancel();
    }
}
