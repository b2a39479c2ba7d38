package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

  public static Dialog createLoadingDialog(Context paramContext) {
    int i = ResourceHelper.getDrawableId(paramContext, "dialog_message_bg");
    int j = paramContext.getResources().getColor(ResourceHelper.getColorId(paramContext, "dialog_title_color"));
    int k = ResourceHelper.getDrawableId(paramContext, "dialog_title_bg");
    Dialog localDialog = new Dialog(paramContext);
    localDialog.setCancelable(false);
    Window localWindow = localDialog.getWindow();
    localWindow.requestFeature(1);
    localWindow.setBackgroundDrawable(new ColorDrawable());
    LinearLayout localLinearLayout1 = new LinearLayout(paramContext);
    localLinearLayout1.setOrientation(1);
    localLinearLayout1.setGravity(17);
    int m = 9 * ConvertUtils.getScreenWidth(paramContext) / 10;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(m, -2);
    localLinearLayout1.setLayoutParams(localLayoutParams);
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    localLinearLayout2.setOrientation(1);
    localLinearLayout2.setGravity(17);
    localLinearLayout2.setLayoutParams(localLayoutParams);
    localLinearLayout2.setBackgroundResource(i);
    ProgressBar localProgressBar = new ProgressBar(paramContext);
    localProgressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
    localProgressBar.setPadding(20, 10, 0, 10);
    TextView localTextView = new TextView(paramContext);
    localTextView.setTextSize(titleTextSize);
    localTextView.setTextColor(j);
    localTextView.setText("请稍后...");
    localTextView.setGravity(17);
    localTextView.setBackgroundResource(k);
    localTextView.setPadding(10, 10, 20, 10);
    localLinearLayout1.addView(localTextView);
    localLinearLayout2.addView(localProgressBar);
    localLinearLayout1.addView(localLinearLayout2);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams2.gravity = 17;
    localDialog.setContentView(localLinearLayout1, localLayoutParams2);
    return localDialog;
  }

  public static void showConfirmDialog(Context context, String title, String message, String yesText, String noText, ActionCallback yesListener,
      ActionCallback noListener) {
    int i = ResourceHelper.getDrawableId(context, "dialog_message_bg");
    int j = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_title_color"));
    int k = ResourceHelper.getDrawableId(context, "dialog_title_bg");
    int m = context.getResources().getColor(ResourceHelper.getColorId(context, "dialog_message_color"));
    int n = context.getResources().getColor(ResourceHelper.getColorId(context, "color_text_1"));
    int i1 = ResourceHelper.getDrawableId(context, "button_1_bg");
    Dialog localDialog = new Dialog(context);
    Window localWindow = localDialog.getWindow();
    localWindow.requestFeature(1);
    localWindow.setBackgroundDrawable(new ColorDrawable());
    LinearLayout localLinearLayout1 = new LinearLayout(context);
    localLinearLayout1.setOrientation(1);
    int i2 = 9 * ConvertUtils.getScreenWidth(context) / 10;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, -2);
    localLinearLayout1.setLayoutParams(layoutParams);
    LinearLayout localLinearLayout2 = new LinearLayout(context);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
    localLinearLayout2.setBackgroundResource(k);
    TextView localTextView1 = new TextView(context, null);
    localTextView1.setTextSize(titleTextSize);
    localTextView1.setTextColor(j);
    localTextView1.setText(title);
    localTextView1.setPadding(0, 0, 0, 10);
    localTextView1.setGravity(17);
    localLinearLayout2.addView(localTextView1, localLayoutParams2);
    TextView localTextView2 = new TextView(context, null);
    localTextView2.setTextSize(messageTextSize);
    localTextView2.setTextColor(m);
    localTextView2.setText(message);
    localTextView2.setPadding(0, 10, 0, 20);
    LinearLayout localLinearLayout3 = new LinearLayout(context);
    localLinearLayout3.setOrientation(0);
    localLinearLayout3.setPadding(0, 0, 0, 10);
    Button localButton1 = new Button(context, null);
    localButton1.setTextSize(buttonTextSize);
    localButton1.setTextColor(n);
    localButton1.setBackgroundResource(i1);
    localButton1.setText(yesText);
    localButton1.setOnClickListener(new PositiveClickListener(yesListener, localDialog));
    Button localButton2 = new Button(context, null);
    localButton2.setTextSize(buttonTextSize);
    localButton2.setTextColor(n);
    localButton2.setBackgroundResource(i1);
    localButton2.setText(noText);
    localButton2.setOnClickListener(new NegativeClickListener(noListener, localDialog));
    localLinearLayout3.addView(localButton1);
    localLinearLayout3.addView(localButton2);
    localLinearLayout3.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    ((LinearLayout.LayoutParams) localButton1.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) localButton2.getLayoutParams()).weight = 1.0F;
    ((LinearLayout.LayoutParams) localButton2.getLayoutParams()).leftMargin = 10;
    localLinearLayout1.addView(localLinearLayout2);
    LinearLayout localLinearLayout4 = new LinearLayout(context);
    localLinearLayout4.setOrientation(1);
    localLinearLayout4.setLayoutParams(layoutParams);
    localLinearLayout4.setBackgroundResource(i);
    localLinearLayout4.addView(localTextView2);
    localLinearLayout4.addView(localLinearLayout3);
    localLinearLayout1.addView(localLinearLayout4);
    localDialog.setContentView(localLinearLayout1, layoutParams);
    localDialog.show();
  }

  public static void showNetworkErrorDialog(Context paramContext) {
    showConfirmDialog(paramContext, "联网失败", "您的网络没开，请重新设置网络！", "设置", "取消", new WirelessSettingsListener(paramContext), null);
  }
}
