/*
 * Builds a Button styled from the static SettingStyle values at construction time; a background
 * resource or text size that is zero or negative leaves the platform default in place, while the
 * text color is always applied.
 */
package com.fentalix.view.tools.settings.view;

import android.content.Context;
import android.widget.Button;

/**
 * 自定义Button。
 * 
 */
public final class ThemedButton extends Button {

    /**
     * @param ctx
     *            上下文环境
     */
    public ThemedButton(final Context ctx) {
        super(ctx);

        // 设置按钮背景
        if (SettingStyle.buttonBackground > 0) {
            setBackgroundResource(SettingStyle.buttonBackground);
        }

        // 设置按钮字符大小
        if (SettingStyle.buttonTextSize > 0) {
            setTextSize(SettingStyle.buttonTextSize);
        }

        // 设置按钮字符颜色
        setTextColor(SettingStyle.buttonTextColor);
    }

}
