package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.content.ShareContent;
import com.fentalix.controler.tools.spread.builder.ShareContentBuilder;

final class ShareClickListener implements View.OnClickListener {
	
	private LFWebActivity activity;
	
	ShareClickListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		ShareContentBuilder builder = new ShareContentBuilder(activity.getApplicationContext());
		ShareContent newContextShareContent = builder.build("share_weixin_web", activity.url, null);
		ShareManager.getInstance(activity).share(newContextShareContent, 1, false, 0);
	}
	
}
