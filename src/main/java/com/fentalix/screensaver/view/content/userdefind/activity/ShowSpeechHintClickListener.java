/*
 * Opens the speech skin's hint editor. It shows the layout, sets the two field hints and focuses
 * the correct-entry field. It then toggles the soft keyboard. The save listener reads these hints
 * back whenever a field is left blank.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceHelper;

final class ShowSpeechHintClickListener implements android.view.View.OnClickListener {

	private  EditSpeechColorAndText activity;

	ShowSpeechHintClickListener(EditSpeechColorAndText activity) {

		this.activity = activity;
	}
    @Override
	public final void onClick(View v) {
		activity.textEditLayout.setVisibility(View.VISIBLE);
		EditText normalEdit = (EditText) activity.textEditView.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_normal"));
		EditText errorEdit = (EditText) activity.textEditView.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_error"));
		// Both hints are reset on each open, so the fallback text is the same every time the save
		// listener runs.
		normalEdit.setHint("密码正确提示");
		errorEdit.setHint("密码错误提示");
		normalEdit.setFocusable(true);
		// The correct-entry field is made focusable before the request, so it can take focus and
		// receive the typed text.
		normalEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
