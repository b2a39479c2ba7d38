/*
 * A dialog built from layout and button ids. Confirm closes it and restores the detail screen: it
 * shows the gallery and hint, resets the slide panel and refreshes the edit view if there is one.
 * Cancel closes it and clicks the apply button again.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.view.View;

import com.fentalix.view.tools.view.LayoutDialog;

final class DetailPopupView extends LayoutDialog {

	private DetailBroadCast activity;

	DetailPopupView(DetailBroadCast activity, Context context, int layoutId, int confirmId,
			int cancelId) {
		super(context, layoutId, confirmId, cancelId);
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		dismissDialog();
		activity.gallery.setVisibility(View.VISIBLE);
		activity.messageHintView.setVisibility(View.VISIBLE);
		activity.slidePanel.reset();
		
		if (activity.editAllView != null) {
			activity.editAllView.refresh();
		}
	}

	@Override
	public final void onCancel() {
		dismissDialog();
		activity.applyButton.performClick();// 重新应用
	}

}
