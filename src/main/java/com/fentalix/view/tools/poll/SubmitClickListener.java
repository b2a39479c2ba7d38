/*
 * Click handler for the poll's submit button that copies the checked option into the model and
 * notifies the view's listener.
 */
package com.fentalix.view.tools.poll;

import android.view.View;

/**
 * 提交按钮点击监听器，实现onClick方法
 */
final class SubmitClickListener implements View.OnClickListener {

	/**
	 * 该监听器所属的PollView
	 */
	private PollView pollView;

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            PollView
	 */
	SubmitClickListener(PollView view) {
		this.pollView = view;
	}

	/**
	 * 实现的onClick方法
	 */
	@Override
	public final void onClick(View v) {
		// RadioGroup returns -1 when no option is checked, and -1 is then stored as the selected
		// index.
		int id = this.pollView.optionGroup.getCheckedRadioButtonId();
		this.pollView.poll.setSelectedIndex(id);
		this.pollView.listener.onSubmitClicked(this.pollView.poll);
	}

}
