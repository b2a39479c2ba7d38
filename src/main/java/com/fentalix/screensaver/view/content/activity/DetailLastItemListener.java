/*
 * Runs when the gallery settles: it refreshes the view for the current resource, and at the last
 * loaded item it either asks for more resources or shows a toast that the end was reached.
 */
package com.fentalix.screensaver.view.content.activity;

import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.GalleryTouchListener;

final class DetailLastItemListener implements GalleryTouchListener {

	private DetailBroadCast activity;
	
	DetailLastItemListener(DetailBroadCast activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSettled() {
		activity.updateResourceView(activity.getCurrentResource());
		// size() - 1 is the last index, so with 5 loaded resources a position of 4 or higher
		// counts as the end.
		if(activity.gallery.getSelectedItemPosition() >= activity.getResourceList().size() - 1){
			if(!activity.allResourcesLoaded){
				DetailBroadCast.loadMore(activity);
			}else{
				// While editChanged is set, the end-of-list toast and the last-page flag are both
				// skipped.
				if(!activity.editChanged){
					activity.toastHelper.show(activity, activity.getString(ResourceHelper.getStringId(activity, "toast_resource_goto_last")), Toast.LENGTH_SHORT);
					activity.setLastPageNotified(true);
				}
			}
		}
	}
}
