/*
 * Keeps a DaDetailsAdView's entry current. On EntryManager.ACTION_ENTRY_UPDATED for uri 33, it
 * reloads that uri's entries through EntryManager and stores the first one in the view.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class DaDetailsAdViewReceiver extends BroadcastReceiver
{
    private DaDetailsAdView contentView;
    
    DaDetailsAdViewReceiver(DaDetailsAdView contentView)
    {
        this.contentView = contentView;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(EntryManager.ACTION_ENTRY_UPDATED))
        {
            // The uri extra must be present, since equals is called on it. A null or empty list
            // leaves the view's current entry unchanged.
            if (intent.getStringExtra("uri").equals("33"))
            {
                ArrayList<Entry> list = EntryManager.getInstance(contentView.context)
                        .getEntries("33", -1);
                if (list != null && list.size() > 0)
                {
                    contentView.entry = list.get(0);
                }
            }
        }
    }
}
