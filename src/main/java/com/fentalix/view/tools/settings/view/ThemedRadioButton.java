/*
 * Builds a RadioButton styled from the static SettingStyle values, read once when it is created.
 * The button drawable and text size are applied only when positive, and the text colors only when
 * the array is non-null.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 自定义RadioButton。
 * 
 */
public final class ThemedRadioButton extends RadioButton {

    /**
     * @param context
     *            上下文环境
     */
    public ThemedRadioButton(final Context context) {
        super(context);

        // 设置RadioButton的按钮图片
        if (SettingStyle.radioButtonDrawable > 0) {
            setButtonDrawable(SettingStyle.radioButtonDrawable);
        }

        // 设定RadioButton字符大小
        if (SettingStyle.radioTextSize > 0) {
            setTextSize(SettingStyle.radioTextSize);
        }

        // 设定RadioButton字符颜色
        if (SettingStyle.radioTextColors != null) {
            // The first matching state set wins, so radioTextColors[0] is used while the button is
            // enabled and radioTextColors[1] otherwise; the array therefore needs at least two
            // entries.
            final int[][] states = new int[][] {
                    TextView.ENABLED_STATE_SET, TextView.EMPTY_STATE_SET
                };
            setTextColor(new ColorStateList(states,
                    SettingStyle.radioTextColors));
        }
    }

}
