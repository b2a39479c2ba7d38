/*
 * Commits the two hint texts typed for the password skin, one for a correct entry and one for a
 * wrong entry. It reads both EditTexts inside textEditView, checks their characters, stores both
 * texts on the tipboard and closes the editor. The tipboard then shows the correct-entry text.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

final class SavePwHintClickListener implements android.view.View.OnClickListener {
	
	private  EditPWColorAndText activity;

	SavePwHintClickListener(EditPWColorAndText activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		EditText normalEdit = (EditText) activity.textEditView.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_normal"));
		EditText errorEdit = (EditText) activity.textEditView.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_error"));
		String normalText = normalEdit.getText().toString();
		// An empty field falls back to its hint, which the show listener sets, so the tipboard
		// still gets a text for that case.
		if (normalText.equals("")) {
			normalText = (String) normalEdit.getHint();
		}
		String errorText = errorEdit.getText().toString();
		if (errorText.equals("")) {
			errorText = (String) errorEdit.getHint();
		}
		
		char[] charArr = normalText.toCharArray();
		for (char c : charArr) {
			if (c > '\uc350') {
				Toast.makeText(activity.context, "输入字符有误,请重新编辑", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		charArr = errorText.toCharArray();
		for (char c : charArr) {
			if (c > '\uc350') {
				Toast.makeText(activity.context, "输入字符有误,请重新编辑", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Both texts pass the check before either is stored, so the tipboard is never left with
		// only one of them updated.
		activity.tipboard.setNormalText(normalText);
		activity.tipboard.setErrorText(errorText);

		activity.textEditLayout.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard that the show listener opened, which here closes it.
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	
		activity.tipboard.setText(normalText);
	}
}
