/*
 * Lets the user edit the hint text of the swipe-pattern lock skin and the colours of that text and
 * of the swipe trail, with a live preview. onCreate builds the preview by adding a tipboard to the
 * head area and a keyboard in preview mode to the body. It then wires the click and colour
 * listeners, which act on the shared tipboard and keyboard fields. rightBtnClick commits the
 * edits, saves a thumbnail of the body, logs a save event and returns to the detail screen.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.userdefind.util.ScreenshotSaver;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceHelper;

public class EditSudokuLineColorAndText extends BaseEditActivity {

	private LinearLayout bodyHeadLayout;
	private LinearLayout bodyLayout;

	/**
	 * Unlike the two layouts above, these fields are package-private, so other classes in this
	 * package can reach them.
	 */
	Context context;
	LinearLayout textEditLayout;
	EditTextView textEditView;
	Tipboard tipboard;
	Keyboard keyboard;

	private ColorChoiceView textColorChoice;
	private ColorChoiceView lineColorChoice;

	/**
	 * The tipboard and keyboard must exist before the colour choosers are seeded, because each
	 * chooser reads its starting colour from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_userdefind_line_color_text"));
		context = this;
		initBaseView(this);
		((TextView) findViewById(ResourceHelper.getViewId(this, "layout_header_title"))).setText("编辑文字及颜色");
		bodyHeadLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "layout_body_head"));
		bodyLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "layout_body_body"));

		// 添加颜色选择组件
		textColorChoice = (ColorChoiceView) findViewById(ResourceHelper.getViewId(this, "line_color_text_color_choice_text"));
		lineColorChoice = (ColorChoiceView) findViewById(ResourceHelper.getViewId(this, "line_color_text_color_choice_line"));

		textEditLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "layout_body_head_text_edit"));
		textEditView = (EditTextView) findViewById(ResourceHelper.getViewId(this, "layout_body_head_text_editview"));

		// A single FILL_PARENT params object is shared by both addView calls, so the tipboard
		// fills the head area and the keyboard fills the body.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		// 为提示字符板动态添加版面
		tipboard = ViewFactory.createTipboard(this,0);
		bodyHeadLayout.addView(tipboard, layoutParams);

		// 为键盘动态添加版面
		keyboard = ViewFactory.createKeyboard(this,0);
		bodyLayout.addView(keyboard, layoutParams);
		// Preview mode puts the keyboard on screen only to show the trail colour while editing.
		keyboard.setDisplayMode(Keyboard.DisplayMode.Preview);

		tipboard.getLabel();
		tipboard.setText("点击这里输入提示文字");
		// The text colour is set to 0 before textColorChoice is seeded, so the chooser starts from
		// 0 and not from whatever colour the tipboard had.
		tipboard.setTextColor(0);

		// Tapping anywhere in the head area, not only on the tipboard, goes to the hint-editing
		// listener.
		bodyHeadLayout.setOnClickListener(new HintShowClickListener(this));

		// The confirm button lives inside textEditView, so it is looked up there rather than on
		// the whole activity.
		textEditView.findViewById(ResourceHelper.getViewId(this, "userdefind_edit_save")).setOnClickListener(new InputConfirmClickListener(this));

		SudokuTextColorListener textColorListener = new SudokuTextColorListener(this);

		SudokuLineColorListener lineColorListener = new SudokuLineColorListener(this);

		// Each chooser gets the preview's current colour, a listener that pushes new values back
		// into the preview, and a label that is shown with it.
		textColorChoice.setInitialColor(tipboard.getTextColor(), textColorListener, "提示文字");
		lineColorChoice.setInitialColor(keyboard.getCurrentColor(), lineColorListener, "滑动轨迹");

	}

	@Override
	public void rightBtnClick() {
		// The text editor is hidden first, so it is not in the thumbnail captured below.
		textEditLayout.setVisibility(View.GONE);
		tipboard.refresh();
		// The tipboard is refreshed and the keyboard saved before initEditor, so the editor works
		// from the edited state.
		keyboard.saveToParts();
		ViewFactory.initEditor(this, new WallpaperApplier(this));

		ScreenshotSaver screenshotSaver = new ScreenshotSaver();
		// 保存缩略图
		Bitmap bmp = screenshotSaver.captureView(findViewById(ResourceHelper.getViewId(context, "layout_body")));
		// The cast assumes the current assembly is a ScreenPasswordSkin; any other type throws
		// ClassCastException here, before the event is logged.
		screenshotSaver.saveBitmap(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(context).getCurrentAssembly()).getSmallPicturePath(this), bmp);
		String module = getString(ResourceHelper.getStringId(this, "module_edit"));
		String function = getString(ResourceHelper.getStringId(this, "edit_passwordskin"));
		String action = getString(ResourceHelper.getStringId(this, "module_edit_save_success"));
		DataCollector2.getInstance(this).recordEvent(module, function, action);

		// CLEAR_TOP with SINGLE_TOP removes the activities above an existing detail screen and
		// hands it this intent, so no second copy is created.
		Intent intent = new Intent(this, DetailBroadCast.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
