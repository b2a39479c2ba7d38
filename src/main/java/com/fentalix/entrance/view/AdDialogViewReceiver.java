/*
 * Reacts to AdsManager.ACTION_IMAGE_LOADED by reading the image_type extra, defaulting to 0. The
 * constructor keeps no reference to its AdDialogView, and an intent without an action makes the
 * equals call throw.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.ads.AdsManager;

class AdDialogViewReceiver extends BroadcastReceiver
{
    AdDialogViewReceiver(AdDialogView dialogView)
    {
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(AdsManager.ACTION_IMAGE_LOADED))
        {
            intent.getIntExtra("image_type", 0);
        }
    }
}
