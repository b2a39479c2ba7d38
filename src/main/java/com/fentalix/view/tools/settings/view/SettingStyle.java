package com.fentalix.view.tools.settings.view;

/**
 * The settings screens' look, set by each screen before it builds its rows: text sizes, colours (enabled,
 * disabled) and drawable ids. The rows, dialogs and Themed* views read it; 0 or null leaves Android's default.
 */
public final class SettingStyle {

	public static int titleTextSize;
	public static int summaryTextSize;
	public static int dialogTitleTextSize;
	public static int dialogMessageTextSize;
	public static int buttonTextSize;
	public static int radioTextSize;
	public static int buttonTextColor;

	public static int[] titleTextColors;
	public static int[] summaryTextColors;
	public static int[] dialogTitleTextColors;
	public static int[] dialogMessageTextColors;
	public static int[] valueTextColors;
	public static int[] itemTextColors;
	public static int[] radioTextColors;

	public static int dialogMessageBackground;
	public static int dialogTitleBackground;
	public static int updateNoticeIcon;
	public static int checkBoxDrawable;
	public static int radioButtonDrawable;
	public static int dialogRadioButtonDrawable;
	public static int radioButtonBackground;
	public static int buttonBackground;
	public static int arrowDrawable;
}
