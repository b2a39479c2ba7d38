package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

final class SaveTextClickListener implements View.OnClickListener {

	private  EditSSText activity;


	SaveTextClickListener(EditSSText activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditText normalEdit = (EditText) activity.textEditLayout.findViewById(ResourceHelper.getViewId(activity.context, "userdefind_edit_text_normal"));
		// Unlike the hint editors, an empty field is accepted as it is, with no fallback to a
		// hint.
		String normalText = normalEdit.getText().toString();

		char[] charArr = normalText.toCharArray();
		for (char c : charArr) {
			if (c > '\uc350') {
				Toast.makeText(activity.context, "输入字符有误,请重新编辑", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// The text is set before applyStyle so the restyle uses the new text.
		activity.showTextView.setShowText(normalText);

		activity.textEditLayout.setVisibility(View.GONE);
		InputMethodManager inputManager = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// Re-applies the current firstColor, secondColor and seekValue that the colour and seek
		// listeners store.
		activity.preview.applyStyle(activity.firstColor, activity.secondColor, activity.seekValue);

	}
}
