/*
 * Updates an EntranceAdView from broadcasts. An image-loaded event for this ad's code fetches the
 * matching bitmap from AdsManager into the icon or into one of two image views. An entry update
 * for uri 33 replaces the view's entry with the first one EntryManager returns.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class EntranceAdViewReceiver extends BroadcastReceiver
{
    EntranceAdViewReceiver(EntranceAdView adView)
    {
        this.adView = adView;
    }
    
    private EntranceAdView adView;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The id extra must be present. Only ids ending with adView.adCode pass, so image loads
        // for other ads are ignored, because the entry-update check below also fails on their
        // action.
        if (action.equals(AdsManager.ACTION_IMAGE_LOADED)
                && intent.getStringExtra("id").endsWith(adView.adCode))
        {
            // 加载图片
            if (intent.getIntExtra("image_type", 0) == 0)
            {
                Bitmap icon = AdsManager.getInstance(adView.context).getBitmap(0, adView.adCode0);
                adView.iconView.setImageBitmap(icon);
            }
            else if (intent.getIntExtra("image_type", 0) == 2)
            {
                Bitmap icon = AdsManager.getInstance(adView.context).getBitmap(2, adView.adCode2);
                adView.image01View.setImageBitmap(icon);
            }
            else if (intent.getIntExtra("image_type", 0) == 3)
            {
                Bitmap icon = AdsManager.getInstance(adView.context).getBitmap(3, adView.adCode3);
                adView.image02View.setImageBitmap(icon);
            }
        }
        else if (action.equals(EntryManager.ACTION_ENTRY_UPDATED))
        {
            if (intent.getStringExtra("uri").equals("33"))
            {
                ArrayList<Entry> list = EntryManager.getInstance(adView.context)
                        .getEntries("33", -1);
                if (list != null && list.size() > 0)
                {
                    adView.entry = list.get(0);
                }
            }
        }
    }
}
