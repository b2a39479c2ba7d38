package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

/**
 * The screens' short messages, one at a time (a new one replaces the one still showing), and the
 * detail screen's reminder before a demanding skin is used.
 */
public final class DetailDialogHelper {

    private Toast toast;

    public void showToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    public void showMessage(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    /** Warns that the skin asks much of the phone; once confirmed, the warning is not shown again. */
    public static void show(final Activity activity, CommonResource resource) {
        new AlertDialog.Builder(activity)
                .setTitle(resource.getResourceTitle())
                .setMessage(ResourceHelper.getStringId(activity, "dialog_hard_resource"))
                .setPositiveButton(ResourceHelper.getStringId(activity, "dialog_hard_resource_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.getSharedPreferences("product_save_xml", Context.MODE_PRIVATE).edit()
                                        .putBoolean("key_hardscreen_remind", true).commit();
                            }
                        })
                .setNegativeButton(ResourceHelper.getStringId(activity, "dialog_hard_resource_cancel"), null)
                .show();
    }
}
