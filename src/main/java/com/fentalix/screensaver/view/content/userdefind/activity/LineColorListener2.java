package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.content.userdefind.model.IntValueListener;

/**
 * 数值变化时设置键盘颜色
 */
final class LineColorListener2 implements IntValueListener {

    private EditSudokuLineColorAndText lineView;

    LineColorListener2(EditSudokuLineColorAndText lineView) {
        this.lineView = lineView;
    }

    @Override
    public final void onValueChanged(int value) {
        lineView.keyboard.setColor(value);
    }
}
