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

  private static int titleTextSize = 18;
  private static int messageTextSize = 18;
  private static int buttonTextSize = 18;

  public static Dialog createLoadingDialog(Context context) {
    int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
    int titleColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_title_color"));
    int titleBg = ResourceHelper.getDrawableId(context, "dialog_title_bg");
    Dialog localDialog = new Dialog(context);
    localDialog.setCancelable(false);
    Window localWindow = localDialog.getWindow();
    localWindow.requestFeature(Window.FEATURE_NO_TITLE);
    localWindow.setBackgroundDrawable(new ColorDrawable());
    LinearLayout localLinearLayout1 = new LinearLayout(context);
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout1.setGravity(Gravity.CENTER);
    int dialogWidth = 9 * ConvertUtils.getScreenWidth(context) / 10;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLinearLayout1.setLayoutParams(localLayoutParams);
    LinearLayout localLinearLayout2 = new LinearLayout(context);
    localLinearLayout2.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout2.setGravity(Gravity.CENTER);
    localLinearLayout2.setLayoutParams(localLayoutParams);
    localLinearLayout2.setBackgroundResource(messageBg);
    ProgressBar localProgressBar = new ProgressBar(context);
    localProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    localProgressBar.setPadding(20, 10, 0, 10);
    TextView localTextView = new TextView(context);
    localTextView.setTextSize(titleTextSize);
    localTextView.setTextColor(titleColor);
    localTextView.setText("请稍后...");
    localTextView.setGravity(Gravity.CENTER);
    localTextView.setBackgroundResource(titleBg);
    localTextView.setPadding(10, 10, 20, 10);
    localLinearLayout1.addView(localTextView);
    localLinearLayout2.addView(localProgressBar);
    localLinearLayout1.addView(localLinearLayout2);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLayoutParams2.gravity = Gravity.CENTER;
    localDialog.setContentView(localLinearLayout1, localLayoutParams2);
    return localDialog;
  }

  public static void showConfirmDialog(Context context, String title, String message, String yesText, String noText, ActionCallback yesListener,
      ActionCallback noListener) {
    int messageBg = ResourceHelper.getDrawableId(context, "dialog_message_bg");
    int titleColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_title_color"));
    int titleBg = ResourceHelper.getDrawableId(context, "dialog_title_bg");
    int messageColor = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_message_color"));
    int buttonTextColor = context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_1"));
    int buttonBg = ResourceHelper.getDrawableId(context, "button_1_bg");
    Dialog localDialog = new Dialog(context);
    Window localWindow = localDialog.getWindow();
    localWindow.requestFeature(Window.FEATURE_NO_TITLE);
    localWindow.setBackgroundDrawable(new ColorDrawable());
    LinearLayout localLinearLayout1 = new LinearLayout(context);
    localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
    int dialogWidth = 9 * ConvertUtils.getScreenWidth(context) / 10;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLinearLayout1.setLayoutParams(layoutParams);
    LinearLayout localLinearLayout2 = new LinearLayout(context);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    localLinearLayout2.setBackgroundResource(titleBg);
    TextView localTextView1 = new TextView(context, null);
    localTextView1.setTextSize(titleTextSize);
    localTextView1.setTextColor(titleColor);
    localTextView1.setText(title);
    localTextView1.setPadding(0, 0, 0, 10);
    localTextView1.setGravity(Gravity.CENTER);
    localLinearLayout2.addView(localTextView1, localLayoutParams2);
    TextView localTextView2 = new TextView(context, null);
    localTextView2.setTextSize(messageTextSize);
    localTextView2.setTextColor(messageColor);
    localTextView2.setText(message);
    localTextView2.setPadding(0, 10, 0, 20);
    LinearLayout localLinearLayout3 = new LinearLayout(context);
    localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
    localLinearLayout3.setPadding(0, 0, 0, 10);
    Button localButton1 = new Button(context, null);
    localButton1.setTextSize(buttonTextSize);
    localButton1.setTextColor(buttonTextColor);
    localButton1.setBackgroundResource(buttonBg);
    localButton1.setText(yesText);
    localButton1.setOnClickListener(new PositiveClickListener(yesListener, localDialog));
    Button localButton2 = new Button(context, null);
    localButton2.setTextSize(buttonTextSize);
    localButton2.setTextColor(buttonTextColor);
    localButton2.setBackgroundResource(buttonBg);
    localButton2.setText(noText);
    localButton2.setOnClickListener(new NegativeClickListener(noListener, localDialog));
    localLinearLayout3.addView(localButton1);
    localLinearLayout3.addView(localButton2);
    localLinearLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams) localButton1.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) localButton2.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) localButton2.getLayoutParams()).leftMargin = 10;
    localLinearLayout1.addView(localLinearLayout2);
    LinearLayout localLinearLayout4 = new LinearLayout(context);
    localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout4.setLayoutParams(layoutParams);
    localLinearLayout4.setBackgroundResource(messageBg);
    localLinearLayout4.addView(localTextView2);
    localLinearLayout4.addView(localLinearLayout3);
    localLinearLayout1.addView(localLinearLayout4);
    localDialog.setContentView(localLinearLayout1, layoutParams);
    localDialog.show();
  }

  public static void showNetworkErrorDialog(Context context) {
    showConfirmDialog(context, "联网失败", "您的网络没开，请重新设置网络！", "设置", "取消", new WirelessSettingsListener(context), null);
  }
}
