/*
 * Value listener that applies each new integer color to the tipboard's text color in the line
 * color and text editor.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class SudokuTextColorListener implements IntValueListener {

    private EditSudokuLineColorAndText lineView;

    SudokuTextColorListener(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onValueChanged(int value) {
        lineView.tipboard.setTextColor(value);
    }
}
