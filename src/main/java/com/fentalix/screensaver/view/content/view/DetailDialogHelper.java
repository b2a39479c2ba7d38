package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.ResourceHelper;

/**
 * A screen's messages: one toast at a time (a new one replaces the last), and the dialog with a skin's details.
 */
public final class DetailDialogHelper {
	private Toast toast;

	public final void showToast(Context context, String message, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, message, duration);
		toast.show();
	}

	public final void showMessage(Context context, String message, int duration) {
		showToast(context, message, duration);
	}

	public final void show(Context context, String message, int duration) {
		showToast(context, message, duration);
	}

	/** The skin's title, introduction, size and likes. */
	public static void show(Activity activity, CommonResource resource) {
		String details = activity.getString(ResourceHelper.getStringId(activity, "dialog_resource_details"),
				resource.getIntroduction(), resource.getResourceSize(), resource.getLike());
		new AlertDialog.Builder(activity).setTitle(resource.getResourceTitle()).setMessage(details)
				.setPositiveButton(ResourceHelper.getStringId(activity, "dialog_resource_details_ok"), null).show();
	}
}
