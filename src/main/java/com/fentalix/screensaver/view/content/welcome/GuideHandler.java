/*
 * Handles messages whose data holds an index: it moves the selected dot to that index. On the last
 * page, for example index 3 of 4 pages, it shows the go-to button and routes its click to
 * GuideActivity.onClick. Messages without an index are ignored.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fentalix.tool.ResourceHelper;

final class GuideHandler extends Handler{
	private GuideActivity guide;
	GuideHandler(GuideActivity guide){
		super();
		this.guide=guide;
	}
	
  @Override
  public final void handleMessage(Message msg) {
    super.handleMessage(msg);
    Bundle data=msg.getData();
    if(data.containsKey("index"))
    {
      int idx=data.getInt("index");
      guide.processGrid.setSelectedIndex(idx);
      if(idx==guide.helpGallery.getCount()-1)
      {
      	Button b=(Button) guide.findViewById(ResourceHelper.getViewId(guide.context, "button_go_to"));
      	b.setVisibility(View.VISIBLE);
      	b.setOnClickListener(guide);
      }
    }
  };
}
