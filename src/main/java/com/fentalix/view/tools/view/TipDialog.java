/*
 * The constructor builds and shows the AlertDialog at once, sending both buttons through one
 * listener to the subclass's positiveEvent or negativeEvent; dismiss closes that same dialog.
 */
package com.fentalix.view.tools.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and two buttons, shown when made; a subclass says what each button does.
 */
public abstract class TipDialog {
    private final AlertDialog dialog;

    public TipDialog(Context context, String title, String message, String positiveText, String negativeText) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button other than the positive one, the negative one included, ends in
                // negativeEvent.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    positiveEvent();
                } else {
                    negativeEvent();
                }
            }
        };
        // show() runs inside this constructor, before any subclass constructor body; the abstract
        // events only run later, on a click.
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, listener).setNegativeButton(negativeText, listener).show();
    }

    public abstract void positiveEvent();

    public abstract void negativeEvent();

    public void dismiss() {
        dialog.dismiss();
    }
}
