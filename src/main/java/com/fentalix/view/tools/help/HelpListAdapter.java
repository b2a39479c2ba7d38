/*
 * List adapter that shows each HelpItem's question text. It inflates a row layout looked up by
 * name through ResourceHelper and keeps the row's text view in a HelpViewHolder stored as the
 * view's tag.
 */
package com.fentalix.view.tools.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

public final class HelpListAdapter extends ArrayAdapter<HelpItem> {

	public HelpListAdapter(Context context, int tvResId, List<HelpItem> helpItems) {
		// The superclass gets 0 as its resource id; rows are created only by the inflation in
		// getView.
		super(context, 0, helpItems);

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder = null;
		// New rows are inflated and their text view looked up once; recycled rows take the holder
		// from their tag.
		if (convertView == null) {
			holder = new HelpViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), "layout_help_listview"), null);
			holder.questionText = (TextView) convertView.findViewById(ResourceHelper.getViewId(getContext(), "text_question_content"));
			convertView.setTag(holder);
			// Inflating with a null root leaves no layout params, so both dimensions are set to
			// -1, MATCH_PARENT.
			convertView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));

		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}
		HelpItem helpItem = getItem(position);
		holder.questionText.setText(helpItem.getQuestion());
		return convertView;
	}
}
