/*
 * Key-text listener that ignores the delivered text and moves focus to the focus view of the
 * button-background editor passed at construction.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.fentalix.screensaver.view.tools.KeyTextListener;

/**
 * 按钮底色 边框视图  监听
 */
final class BtnBgFocusListener  implements KeyTextListener {

    private EditSudokuBtnBg btnBg;

    BtnBgFocusListener(EditSudokuBtnBg btnBg) {
        this.btnBg = btnBg;
    }

    @Override
    public final void onKeyText(String str) {
        btnBg.focusView.focus();
    }
}
