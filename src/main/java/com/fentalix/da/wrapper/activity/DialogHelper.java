/*
 * Builds dialogs in code, without XML layouts: a non-cancelable loading dialog with a title strip
 * above a spinner, and a confirm dialog with a title, a message and two weighted buttons. Colors
 * and backgrounds are looked up by resource name through ResourceHelper, so the host app must ship
 * those named drawables and colors. Each confirm button gets a listener that runs its optional
 * ActionCallback and then dismisses the dialog. The network-error dialog reuses the confirm
 * dialog, with a callback that opens the wireless settings.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

public final class DialogHelper {

  /**
   * Text sizes passed to TextView.setTextSize, so they are in scaled pixels; every dialog built
   * here shares them.
   */
  private static int titleTextSize = 18;
  private static int messageTextSize = 18;
  private static int buttonTextSize = 18;

  /**
   * Returns the dialog without showing it; because it is not cancelable, the caller must show and
   * dismiss it.
   */
  public static Dialog createLoadingDialog(Context context) {
    int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
    int titleColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_title_color"));
    int titleBg = ResourceHelper.getDrawableId(context, "dialog_title_bg");
    Dialog dialog = new Dialog(context);
    dialog.setCancelable(false);
    Window window = dialog.getWindow();
    // The window feature must be requested before setContentView, or Android throws at runtime.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    // A default ColorDrawable is transparent, so only the title and body resource backgrounds are
    // visible.
    window.setBackgroundDrawable(new ColorDrawable());
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    // Nine tenths of the screen width; for example, a 1080 px screen gives 9 * 1080 / 10 = 972 px,
    // and integer division drops any fraction.
    int dialogWidth = 9 * ConvertUtils.getScreenWidth(context) / 10;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    root.setLayoutParams(layoutParams);
    LinearLayout body = new LinearLayout(context);
    body.setOrientation(LinearLayout.VERTICAL);
    body.setGravity(Gravity.CENTER);
    // The body reuses the same params object as the root, so both ask for the 90% width, and
    // changing one later changes both.
    body.setLayoutParams(layoutParams);
    body.setBackgroundResource(messageBg);
    ProgressBar progressBar = new ProgressBar(context);
    progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    progressBar.setPadding(20, 10, 0, 10);
    TextView titleView = new TextView(context);
    titleView.setTextSize(titleTextSize);
    titleView.setTextColor(titleColor);
    titleView.setText("请稍后...");
    titleView.setGravity(Gravity.CENTER);
    titleView.setBackgroundResource(titleBg);
    titleView.setPadding(10, 10, 20, 10);
    root.addView(titleView);
    body.addView(progressBar);
    root.addView(body);
    // Passed with the root to setContentView, these params replace the ones set on the root
    // earlier; the body keeps its 90% width.
    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    rootParams.gravity = Gravity.CENTER;
    dialog.setContentView(root, rootParams);
    return dialog;
  }

  /**
   * Builds the dialog and shows it at once; either callback may be null, and then that button only
   * dismisses.
   */
  public static void showConfirmDialog(Context context, String title, String message, String yesText, String noText, ActionCallback yesListener,
      ActionCallback noListener) {
    int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
    int titleColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_title_color"));
    int titleBg = ResourceHelper.getDrawableId(context, "dialog_title_bg");
    int messageColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_message_color"));
    int buttonTextColor = context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_1"));
    int buttonBg = ResourceHelper.getDrawableId(context, "button_1_bg");
    // Unlike the loading dialog, this one stays cancelable, so it can be closed without running
    // either callback.
    Dialog dialog = new Dialog(context);
    Window window = dialog.getWindow();
    window.requestFeature(Window.FEATURE_NO_TITLE);
    window.setBackgroundDrawable(new ColorDrawable());
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    int dialogWidth = 9 * ConvertUtils.getScreenWidth(context) / 10;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    root.setLayoutParams(layoutParams);
    LinearLayout titleBar = new LinearLayout(context);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleBar.setBackgroundResource(titleBg);
    TextView titleView = new TextView(context, null);
    titleView.setTextSize(titleTextSize);
    titleView.setTextColor(titleColor);
    titleView.setText(title);
    titleView.setPadding(0, 0, 0, 10);
    titleView.setGravity(Gravity.CENTER);
    titleBar.addView(titleView, titleParams);
    TextView messageView = new TextView(context, null);
    messageView.setTextSize(messageTextSize);
    messageView.setTextColor(messageColor);
    messageView.setText(message);
    messageView.setPadding(0, 10, 0, 20);
    LinearLayout buttonBar = new LinearLayout(context);
    buttonBar.setOrientation(LinearLayout.HORIZONTAL);
    buttonBar.setPadding(0, 0, 0, 10);
    Button yesButton = new Button(context, null);
    yesButton.setTextSize(buttonTextSize);
    yesButton.setTextColor(buttonTextColor);
    yesButton.setBackgroundResource(buttonBg);
    yesButton.setText(yesText);
    yesButton.setOnClickListener(new PositiveClickListener(yesListener, dialog));
    Button noButton = new Button(context, null);
    noButton.setTextSize(buttonTextSize);
    noButton.setTextColor(buttonTextColor);
    noButton.setBackgroundResource(buttonBg);
    noButton.setText(noText);
    noButton.setOnClickListener(new NegativeClickListener(noListener, dialog));
    // Adding the buttons first gives them LinearLayout.LayoutParams from the bar; the weight and
    // margin casts below rely on that, and before addView their params would be null.
    buttonBar.addView(yesButton);
    buttonBar.addView(noButton);
    buttonBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams) yesButton.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) noButton.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) noButton.getLayoutParams()).leftMargin = 10;
    root.addView(titleBar);
    LinearLayout body = new LinearLayout(context);
    body.setOrientation(LinearLayout.VERTICAL);
    body.setLayoutParams(layoutParams);
    body.setBackgroundResource(messageBg);
    body.addView(messageView);
    body.addView(buttonBar);
    root.addView(body);
    // The root is added with the shared 90%-width params, which sets the dialog's content width.
    dialog.setContentView(root, layoutParams);
    dialog.show();
  }

  /**
   * The negative button gets a null callback, so it only closes the dialog; the positive one opens
   * the wireless settings.
   */
  public static void showNetworkErrorDialog(Context context) {
    showConfirmDialog(context, "联网失败", "您的网络没开，请重新设置网络！", "设置", "取消", new WirelessSettingsListener(context), null);
  }
}
