/*
 * Opens the hosting DaDetailsAdView's "more" entry through EntryManager when tapped. It does
 * nothing while that entry has not been found yet.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;

final class DaDetailsAdViewClickListener implements View.OnClickListener { // 更多
    private DaDetailsAdView adView;
    DaDetailsAdViewClickListener(DaDetailsAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
    	if(adView.entry != null) {
    		EntryManager.getInstance(adView.context).openEntry(adView.context, adView.entry);
    	}
    }
}
