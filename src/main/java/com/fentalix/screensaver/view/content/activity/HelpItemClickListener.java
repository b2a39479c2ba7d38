/*
 * Looks up the tapped row's help item by its position. It shows the question as the dialog's title
 * and the answer as its message, with one button that only closes the dialog.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

/** A question tapped on the help screen: shows its answer. */
final class HelpItemClickListener implements AdapterView.OnItemClickListener {

	private HelpProject activity;
	private List<HelpItem> helpItems;

	HelpItemClickListener(HelpProject activity, List<HelpItem> helpItems) {
		this.activity = activity;
		this.helpItems = helpItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes helpItems directly, so the list must hold the rows in the adapter's
		// order.
		HelpItem helpItem = helpItems.get(position);
		new AlertDialog.Builder(activity).setTitle(helpItem.getQuestion()).setMessage(helpItem.getAnswer())
				.setPositiveButton(ResourceHelper.getStringId(activity, "help_answer_ok"), null).show();
	}
}
