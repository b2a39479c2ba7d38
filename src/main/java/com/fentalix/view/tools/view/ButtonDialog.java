/*
 * Builds a confirmation dialog entirely in code: a title bar, a message, a checkbox row and a row
 * with a positive and a negative button, sized to nine tenths of the screen width. Subclasses
 * supply onConfirm, onCancel and onDismissed. Button clicks reach the first two through
 * ConfirmButtonListener and CancelButtonListener, and every dismissal reaches onDismissed with the
 * checkbox state through DismissCheckListener. Clicks do not close the dialog themselves, so
 * closing is left to dismissDialog. The context must be an Activity, because it is cast to one for
 * the screen size and for the finishing checks.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

/**
 * 自定义对话框 。
 * 
 */
public abstract class ButtonDialog {
    /**
     * Sizes are in scaled pixels, since TextView.setTextSize(float) uses the sp unit; being
     * static, they are shared by every dialog.
     */
    private static int titleTextSize = 18;
    private static int messageTextSize = 16;
    /**
     * Created once in the constructor and reused by showDialog and dismissDialog, so one instance
     * can be shown and closed repeatedly.
     */
    private Dialog dialog;
    private Context context;

    /**
     * 构造方法。
     * 
     * @param ctx
     *            上下文环境
     * @param title
     *            对话框标题
     * @param message
     *            对话框内容文本
     * @param positiveText
     *            正性对话框文本
     * @param negativeText
     *            消极对话框文本
     * @param checkBoxText
     *            确认框文本。
     */
    public ButtonDialog(Context ctx, String title, String message,
            final String positiveText, final String negativeText,
            final String checkBoxText) {
        this.context = ctx;
        // 读取资源
        int messageBackgroundId = ResourceHelper.getDrawableId(
                context, "dialog_message_bg");
        // The title and message share one text color resource, while the buttons use a different
        // one.
        int titleColor = ctx.getResources().getColor(
                ResourceHelper.getColorId(context, "color_text_4"));
        int titleBackgroundId = ResourceHelper.getDrawableId(
                context, "dialog_title_bg");
        int messageColor = ctx.getResources().getColor(
                ResourceHelper.getColorId(context, "color_text_4"));
        int buttonColor = ctx.getResources().getColor(
                ResourceHelper.getColorId(context, "color_text_1"));
        int buttonBackgroundId = ResourceHelper.getDrawableId(
                context, "button_1_bg");

        // requestFeature must run before any content is set on the window, which is why it comes
        // right after the Dialog is built and well before setContentView; the empty ColorDrawable
        // is transparent, so the default frame is hidden and the custom backgrounds show.
        dialog = new Dialog(ctx);
        // 取得window
        final Window window = dialog.getWindow();
        // 无标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable());

        // 整体区域
        LinearLayout rootLayout = new LinearLayout(ctx);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // 获得当前屏幕的大小
        final int screenWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        // 宽度为屏幕的9/10
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenWidth * 9 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        // On a 1080-pixel-wide screen this gives 1080 * 9 / 10 = 972 pixels; the same params
        // object is reused for the inner panel and for setContentView.
        rootLayout.setLayoutParams(params);

        // 标题区域
        LinearLayout titleLayout = new LinearLayout(ctx);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setBackgroundResource(titleBackgroundId);
        TextView titleTextView = new TextView(ctx, null);
        titleTextView.setTextSize(titleTextSize);
        titleTextView.setTextColor(titleColor);
        titleTextView.setText(title);
        // The title has a fixed height of 50 dp and is centered on the title background; its
        // layout params stretch it across the title row.
        titleTextView
                .setHeight(ConvertUtils.dipToPx(this.context, 50f));
        titleTextView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleTextView, titleParams);

        // 内容区域
        TextView messageTextView = new TextView(ctx, null);
        messageTextView.setTextSize(messageTextSize);
        messageTextView.setTextColor(messageColor);
        messageTextView.setText(message);
        // These paddings are raw pixels rather than dp, unlike the other spacing in this dialog,
        // so their visible size changes with screen density.
        messageTextView.setPadding(0, 10, 0, 20);

        // 按钮区域
        LinearLayout buttonLayout = new LinearLayout(ctx);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setPadding(0, 0, 0, 10);

        Button buttonPositive = new Button(ctx, null);
        buttonPositive.setHeight(ConvertUtils.dipToPx(ctx, 40.0f));
        buttonPositive.setTextSize(18);
        buttonPositive.setTextColor(buttonColor);
        buttonPositive.setBackgroundResource(buttonBackgroundId);

        // Both buttons are 40 dp high and each has weight 1, so they split the row width equally;
        // this 10 dp right margin and the negative button's 10 dp left margin leave a 20 dp gap
        // between them.
        LinearLayout.LayoutParams positiveBParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtils.dipToPx(ctx, 40f));
        positiveBParams.weight = 1;
        positiveBParams.rightMargin = ConvertUtils.dipToPx(ctx, 10f);

        buttonPositive.setText(positiveText);
        buttonPositive.setOnClickListener(new ConfirmButtonListener(this));

        Button buttonNegative = new Button(ctx, null);
        buttonNegative.setTextSize(18);
        buttonNegative.setHeight(ConvertUtils.dipToPx(ctx, 40.0f));
        buttonNegative.setTextColor(buttonColor);
        buttonNegative.setBackgroundResource(buttonBackgroundId);
        buttonNegative.setText(negativeText);

        LinearLayout.LayoutParams negativeBParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(ctx, 40.0f));
        negativeBParams.weight = 1;
        negativeBParams.leftMargin = ConvertUtils.dipToPx(ctx, 10.0f);


        buttonNegative.setOnClickListener(new CancelButtonListener(this));

        buttonLayout.addView(buttonPositive, positiveBParams);
        buttonLayout.addView(buttonNegative, negativeBParams);
        buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The button row is padded 10 dp on the left, 20 dp on the right and 18 dp above and
        // below.
        buttonLayout.setPadding(ConvertUtils.dipToPx(ctx, 10.0F),
                ConvertUtils.dipToPx(ctx, 18.0f), ConvertUtils.dipToPx(ctx, 20.0F),
                ConvertUtils.dipToPx(ctx, 18.0f));
        // 复选框
        LinearLayout checkLayout = new LinearLayout(ctx);
        checkLayout.setOrientation(LinearLayout.HORIZONTAL);
        checkLayout.setPadding(0, 0, 0, 10);
        // The checkbox uses the radio_button_2 drawable with its default background removed; its
        // label is a separate TextView styled like the message.
        CheckBox checkBox = new CheckBox(ctx);
        checkBox.setButtonDrawable(ResourceHelper.getDrawableId(
                context, "radio_button_2"));
        checkBox.setBackgroundDrawable(null);
        TextView checkTextView = new TextView(ctx);
        checkTextView.setText(checkBoxText);
        checkTextView.setTextColor(messageColor);
        checkTextView.setTextSize(messageTextSize);
        checkLayout.addView(checkBox);
        checkLayout.addView(checkTextView);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity places the checkbox row at the right edge of the vertical panel, because
        // the row only wraps its content.
        checkParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        checkParams.setMargins(0, 0, 0, 0);
        

        // The final structure inside the root column is the title bar followed by one vertical
        // panel that holds the message, the checkbox row and the button row.
        rootLayout.addView(titleLayout);

        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(params);
        layout.setBackgroundResource(messageBackgroundId);
        layout.addView(messageTextView);
        layout.addView(checkLayout, checkParams);
        layout.addView(buttonLayout);
        layout.setPadding(ConvertUtils.dipToPx(this.context, 10.0f),
        		ConvertUtils.dipToPx(this.context, 10.0f),
                ConvertUtils.dipToPx(this.context, 10.0f),
                ConvertUtils.dipToPx(this.context, 10.0f));
        rootLayout.addView(layout);
        dialog.setContentView(rootLayout, params);
        // The listener reads the checkbox when the dialog closes, so onDismissed receives the
        // state the user left it in, whichever way the dialog was closed.
        dialog.setOnDismissListener(new DismissCheckListener(this, checkBox));
    }

    /**
     * 确认事件方法。
     */
    public abstract void onConfirm();

    /**
     * 对话框关闭时调用。
     * 
     * @param checked
     *            是否以选中
     */
    public abstract void onDismissed(boolean checked);

    /**
     * 取消事件方法。
     */
    public abstract void onCancel();

    /**
     * 显示Dialog。
     */
    public final void showDialog() {
        // Showing a dialog on an Activity that is finishing can fail, so the call is skipped; the
        // isShowing check stops repeated calls from showing it again.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 关闭Dialog。
     */
    public final void dismissDialog() {
        // cancel() also dismisses the dialog, so DismissCheckListener still fires and onDismissed
        // runs; nothing happens while the Activity is finishing or when the dialog is already
        // hidden.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
