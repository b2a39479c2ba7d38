/*
 * Handles a click on an entry item: EntryManager.onEntryClick runs first, then, when the hosting
 * Activity's manifest description is found, an event with the module name, the entry id and "dj_"
 * plus that description is collected.
 */
package com.fentalix.entrance.view.freedom;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

final class EntranceItemClickListener implements View.OnClickListener {
	private final Context context;
	private final Entry entry;
	private EntranceItemView itemView;

	EntranceItemClickListener(EntranceItemView itemView, Context context, Entry entry) {
		this.itemView = itemView;
		this.context = context;
		this.entry = entry;
	}

	@Override
	public final void onClick(View view) {
		EntryManager.getInstance(context).onEntryClick(context, entry);
		String key = itemView.getDescription(context);
		// Nothing is collected when the Activity declares no description.
		if (key != null) {
			String module = context.getString(ResourceHelper
					.getStringId(context, "module_entry"));
			DataCollector2.getInstance(context).collect(module,
					entry.getId(), "dj_" + key);
		}
	}
}
