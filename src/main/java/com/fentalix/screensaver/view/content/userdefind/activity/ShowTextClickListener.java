package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceHelper;

/**
 * Opens the text editor of EditSSText with its field filled with the text showTextView shows now,
 * so the user edits the current text. The field is focused and the soft keyboard toggled open.
 */
final class ShowTextClickListener implements View.OnClickListener {

	private  EditSSText activity;

	ShowTextClickListener(EditSSText activity) {

		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.textEditLayout.setVisibility(View.VISIBLE);
		EditText normalEdit = (EditText) activity.textEditLayout.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_normal"));
		// The field is pre-filled here, so a save without changes writes the same text back.
		normalEdit.setText(activity.showTextView.getShowText());
		normalEdit.setFocusable(true);
		normalEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

}
