/*
 * Adapts EntranceView's entries list to a list widget. Each row is an EntranceItemView built from
 * one Entry and the view's itemStyle. The adapter reads the list live, so count and items follow
 * any change to entranceView.entries.
 */
package com.fentalix.entrance.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

final class EntranceViewAdapter extends BaseAdapter {
	private EntranceView entranceView;
	
	public EntranceViewAdapter(EntranceView view) {
		super();
		this.entranceView = view;
	}
	
	@Override
	public int getCount() {
		return entranceView.entries.size();
	}
	@Override
	public Object getItem(int position) {
		return entranceView.entries.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when its tag is the same Entry object as this position's,
		// compared by reference. For example, a row built for position 3 and handed back for
		// position 5 is discarded and rebuilt.
		if(convertView == null || convertView.getTag() != getItem(position)) {
			EntranceItemView eView = new EntranceItemView(entranceView.getContext(), 
					(Entry)entranceView.entries.get(position), entranceView.itemStyle);
			convertView = eView.getView();
			convertView.setTag(getItem(position));
		} 
		return convertView;
	}
}
