/*
 * Click handler that commits the two tip texts from the edit panel to the tipboard. It reads both
 * fields and uses each field's hint when the field is empty. If any character is above 0xc350 it
 * shows a toast and stops; otherwise it stores both texts, hides the panel and keyboard, and shows
 * the correct text. Validation runs before any state changes, so rejected input leaves the
 * tipboard as it was and the panel open.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/**
 * 确认编辑的正确/错误提示文字
 */
final class InputConfirmClickListener implements View.OnClickListener {
    private EditSudokuLineColorAndText lineView;

    InputConfirmClickListener(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onClick(View v) {
        EditText correct = (EditText) lineView.textEditView.findViewById(
                ResourceHelper.getId(lineView.context, "userdefind_edit_text_normal"));
        EditText error = (EditText) lineView.textEditView.findViewById(
                ResourceHelper.getId(lineView.context, "userdefind_edit_text_error"));
        // 密码输入确定
        String correctStr = correct.getText().toString();
        // An empty field falls back to the hint that the hint-show handler set, so confirming
        // without typing stores that hint text.
        if (correctStr.equals("")) {
            correctStr = (String) correct.getHint();
        }
        String errorStr = error.getText().toString();
        if (errorStr.equals("")) {
            errorStr = (String) error.getHint();
        }

        // Example: a string of ASCII letters passes, since each char is far below 0xc350; a single
        // char above it triggers the toast and the method returns.
        char[] chars = correctStr.toCharArray();
        for (char aChar : chars) {
            if (aChar > 0xc350) {
                Toast.makeText(lineView.context, "输入字符有误,请重新编辑",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        chars = errorStr.toCharArray();
        for (char aChar : chars) {
            if (aChar > 0xc350) {
                Toast.makeText(lineView.context, "输入字符有误,请重新编辑",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        lineView.tipboard.setTextValue(correctStr);
        lineView.tipboard.setWrongText(errorStr);
        lineView.textEditLayout.setVisibility(View.GONE);

        InputMethodManager inputManager = (InputMethodManager) lineView.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled only while the input method manager reports it is active.
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        lineView.tipboard.setText(correctStr);
    }
}
