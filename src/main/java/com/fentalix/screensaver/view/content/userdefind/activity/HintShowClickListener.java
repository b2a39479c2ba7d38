/*
 * Click handler that opens the text-editing panel of the line color and text editor, puts a hint
 * in each of its two edit fields, focuses the first field and toggles the soft keyboard. The hints
 * it sets are also the fallback values the confirm handler reads when a field is left empty.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.ResourceHelper;

/**
 * 提示 View 监听
 */
final class HintShowClickListener implements View.OnClickListener {
    private EditSudokuLineColorAndText lineView;

    HintShowClickListener(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onClick(View v) {
        lineView.textEditLayout.setVisibility(View.VISIBLE);

        EditText correct = (EditText) lineView.textEditView.findViewById(
                ResourceHelper.getId(lineView.context, "userdefind_edit_text_normal"));
        EditText error = (EditText) lineView.textEditView.findViewById(
                ResourceHelper.getId(lineView.context, "userdefind_edit_text_error"));
        correct.setHint("密码正确提示");
        error.setHint("密码错误提示");
        // Focus goes to the correct-password field so that typing starts there once the keyboard
        // is up.
        correct.setFocusable(true);
        correct.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) lineView.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
