/*
 * Value listener that passes each new integer color straight to the keyboard of the line color and
 * text editor, so the keyboard color follows the picker.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

/**
 * 数值变化时设置键盘颜色
 */
final class SudokuLineColorListener implements IntValueListener {

    private EditSudokuLineColorAndText lineView;

    SudokuLineColorListener(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onValueChanged(int value) {
        lineView.keyboard.setColor(value);
    }
}
