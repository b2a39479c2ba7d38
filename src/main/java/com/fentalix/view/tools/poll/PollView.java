/*
 * Builds a vertical poll layout from a PollModel: a row holding the question text and a submit
 * button, then a RadioGroup with one radio button per option. Each radio button's id is its option
 * index, so SubmitClickListener can write the checked id back into the model as the selected index
 * and hand the model to the PollSubmitListener. Colors and drawables are looked up by name through
 * ResourceHelper.
 */
package com.fentalix.view.tools.poll;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.poll.PollModel;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * 用于显示投票的View
 */
public final class PollView extends LinearLayout {

	/**
	 * 投票问题的View
	 */
	private TextView questionView;

	/**
	 * 提交按钮
	 */
	private Button submitButton;

	/**
	 * 选项的RadioGroup
	 */
	RadioGroup optionGroup;

	/**
	 * 监听器
	 */
	PollSubmitListener listener;

	/**
	 * 数据模型
	 */
	PollModel poll;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param pollModel
	 *            数据模型
	 * @param listener
	 *            监听器
	 */
	public PollView(Context context, PollModel pollModel,
			PollSubmitListener listener) {
		super(context);
		this.setPadding(10, 10, 10, 10);
		this.poll = pollModel;
		this.listener = listener;
		// 设置垂直排列的线性布局
		this.setOrientation(VERTICAL);

		// 加入问题和按钮部分的布局
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// 问题内容
		questionView = new TextView(context);
		questionView.setText(this.poll.getQuestion());
		questionView.setTextColor(getResources().getColor(
				ResourceHelper.getColorId(context, "color_text_4")));

		// 问题布局的参数
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 问题布局的weight
		params.weight = 1;
		// 添加问题布局
		layout.addView(questionView, params);

		// 提交按钮
		submitButton = new Button(context);
		submitButton.setBackgroundDrawable(getResources().getDrawable(
				ResourceHelper.getDrawableId(context, "button_2_bg")));
		submitButton.setTextColor(getResources().getColor(
				ResourceHelper.getColorId(context, "color_text_1")));
		// An already submitted poll shows a disabled button, so this view cannot submit it again.
		if (this.poll.isSubmitted()) {
			submitButton.setText("已提交");
			submitButton.setEnabled(false);
		} else {
			submitButton.setText("提交");
		}
		submitButton.setOnClickListener(new SubmitClickListener(this));

		// 提交按钮布局的参数
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 按钮布局的weight
		params.weight = 3;
		// Vertical padding of 5 dp converted to pixels for the screen density; horizontal padding
		// is zero.
		int padding = ConvertUtils.dipToPx(getContext(), 5.0F);
		submitButton.setPadding(0, padding, 0, padding);
		// 添加按钮布局
		layout.addView(submitButton, params);

		// 将问题按钮的布局添置到总线性布局
		this.addView(layout);

		// 选项组
		optionGroup = new RadioGroup(context);
		optionGroup.setOrientation(RadioGroup.VERTICAL);
		ArrayList opts = this.poll.getOptions();
		for (int i = 0; i < opts.size(); i++) {
			String opt = (String) opts.get(i);
			RadioButton btn = new RadioButton(getContext());
			btn.setText(opt);
			// The id equals the option index, e.g. the third option gets id 2, and submitting
			// stores that as the selected index.
			btn.setId(i);
			btn.setButtonDrawable(ResourceHelper
					.getDrawableId(context, "radio_button_2"));
			btn.setTextColor(getResources().getColor(
					ResourceHelper.getColorId(context, "color_text_1")));
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			optionGroup.addView(btn, p);
			// Pre-checks the option the model already has selected; an index outside the option
			// range checks nothing.
			if (i == this.poll.getSelectedIndex()) {
				btn.setChecked(true);
			}
		}

		// 将选项组置入总线性布局
		this.addView(optionGroup);

	}

}
