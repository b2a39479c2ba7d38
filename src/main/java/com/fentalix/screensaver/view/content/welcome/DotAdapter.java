/*
 * Feeds TGridView one dot per page. The count comes from the grid's columnCount, and each dot uses
 * the selected drawable only where its position equals the grid's selectedIndex.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class DotAdapter extends BaseAdapter{
	DotAdapter(TGridView grid){
		super();
		this.grid = grid;
	}
	
	private TGridView grid;

    @Override
    public final int getCount() {
    	return grid.columnCount;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // Builds a new view every time and ignores convertView, so each notifyDataSetChanged
        // recreates every dot.
        ImageView icon = new ImageView(grid.getContext());
        if(position==grid.selectedIndex)
        icon.setImageResource(grid.selectedResId);
        else 
          icon.setImageResource(grid.unselectedResId);
        icon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        
        return icon;
    }
}
