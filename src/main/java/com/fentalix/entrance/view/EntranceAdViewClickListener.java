/*
 * Opens the EntranceAdView's "more" entry through EntryManager on click, and ignores the tap while
 * that entry is still null.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;

final class EntranceAdViewClickListener implements View.OnClickListener { //更多
  private EntranceAdView adView;
  EntranceAdViewClickListener(EntranceAdView adView) {
      this.adView = adView;
  }
  @Override
      public void onClick(View v) {
    	  if(adView.entry != null) {
    		  EntryManager.getInstance(adView.context).openEntry(adView.context, adView.entry);
    	  }
      }

}
