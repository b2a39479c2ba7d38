/*
 * On tap, builds share content for the activity's current url from the "share_weixin_web" entry,
 * with the application context, and hands it to ShareManager with the fixed arguments 1, false and
 * 0.
 */
package com.fentalix.tool.view;

import android.view.View;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.content.BaseShareContent;
import com.fentalix.controler.tools.spread.builder.ShareContentBuilder;

final class ShareClickListener implements View.OnClickListener {
	
	private LFWebActivity activity;
	
	ShareClickListener(LFWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ShareContentBuilder builder = new ShareContentBuilder(activity.getApplicationContext());
		BaseShareContent content = builder.build("share_weixin_web", activity.url, null);
		ShareManager.getInstance(activity).showShare(content, 1, false, 0);
	}
	
}
