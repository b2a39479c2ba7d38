/*
 * Supplies group cells of a fixed size to a strip, each with its name and an icon from
 * ResourceLoader. A missing icon is requested with a shared GroupIconCallback, which redraws the
 * whole adapter once it arrives. Taps pass the cell's position and group to the listener set by
 * setListener or setBannerListener.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourceLoader;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

/**
 * The group icons of a paged strip (home header, category page): each the group's icon, fetched when missing,
 * and its name; a tap goes to the BannerListener.
 */
public class PagerPointAdapter extends ArrayAdapter<ScreenGroup> implements View.OnClickListener {
	private final int itemWidth;
	private final int itemHeight;
	private final ResourceLoader loader;
	private final GroupIconCallback iconCallback = new GroupIconCallback(this);
	private BannerListener listener;

	public PagerPointAdapter(Context context, int itemWidth, int itemHeight, List<ScreenGroup> groups) {
		super(context, 0, groups);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		// The loader holds the application context, not the activity's.
		loader = new ResourceLoader(context.getApplicationContext());
	}

	public final void setListener(BannerListener listener) {
		this.listener = listener;
	}

	public final void setBannerListener(BannerListener listener) {
		setListener(listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(ResourceHelper.getLayoutId(getContext(), "layout_group_item"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			// Set only on a fresh view; reused views keep this adapter as their listener.
			convertView.setOnClickListener(this);
		}
		ScreenGroup group = getItem(position);
		// Rewritten on every bind, since a reused view may have shown another position; onClick
		// reads it back.
		convertView.setTag(position);
		((TextView) convertView.findViewById(ResourceHelper.getId(getContext(), "group_item_name"))).setText(group.getTypeName());
		((ImageView) convertView.findViewById(ResourceHelper.getId(getContext(), "group_item_icon")))
				.setImageBitmap(loader.loadGroupIcon(group, itemWidth, itemWidth, iconCallback));
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Taps before a listener is set are ignored.
		if (listener != null) {
			int position = (Integer) view.getTag();
			listener.onBannerClick(position, getItem(position));
		}
	}
}
