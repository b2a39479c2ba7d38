/*
 * GridView used as a page indicator. setupGrid stores both drawables and the page count, sets one
 * column per page and attaches a DotAdapter that reads these fields. setSelectedIndex needs
 * setupGrid to run first, because adapter is null until then.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class TGridView extends GridView {

	public TGridView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 
	
	private BaseAdapter adapter;
	int selectedIndex;
	int selectedResId;
	int unselectedResId;
	int columnCount;
	
	public final void setSelectedIndex(int index){
		selectedIndex=index;
		adapter.notifyDataSetChanged();
	}
	
	
	public final void setupGrid(int selectedId, int unselectedId, int count){
		selectedResId=selectedId;
		unselectedResId=unselectedId;
		columnCount=count;
		 this.setNumColumns(count);
		adapter=new DotAdapter(this);
		 this.setAdapter(adapter);
	}
}
