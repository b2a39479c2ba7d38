package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

final class LineLengthListener implements IntValueListener {

    private EditSudokuLineColorAndText lineView;

    LineLengthListener(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onValueChanged(int value) {
        lineView.tipboard.setTextColor(value);
    }
}
