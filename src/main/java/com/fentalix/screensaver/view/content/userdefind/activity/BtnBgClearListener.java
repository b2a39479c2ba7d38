/*
 * Key-text listener that ignores the text it receives and clears the clear view of the
 * button-background editor it was built with.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.KeyTextListener;

/**
 * 按钮底色 清除视图 监听
 */
final class BtnBgClearListener implements KeyTextListener {

    private EditSudokuBtnBg onClearRequest;

    BtnBgClearListener(EditSudokuBtnBg on) {
        this.onClearRequest = on;
    }

    @Override
    public final void onKeyText(String clicked) {
        onClearRequest.clearView.clear();
    }
}
