/*
 * Bridges AdListener results to the activity's handler. Non-null data is stored in adData and
 * signalled with arg1 11; a null result sends arg1 12, so the handler builds placeholder data. The
 * error argument is not read.
 */
package com.fentalix.entrance.view;

import android.os.Message;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdError;
import com.fentalix.controler.tools.entry.ads.AdListener;

final class DaDetailsResultListener implements AdListener
{
    DaDetailsResultListener(DaDetailsActivity detailsActivity)
    {
        activity = detailsActivity;
    }
    
    private DaDetailsActivity activity;
    
    @Override
    public final void onResult(AdData adData, AdError error)
    {
        if (adData != null)
        {
            // adData is assigned before the message is sent, so the handler finds it when it
            // processes code 11.
            this.activity.adData = adData;
            Message readyMessage = new Message();
            readyMessage.arg1 = 11;
            this.activity.handler.sendMessage(readyMessage);
        }
        else
        {
            Message failedMessage = new Message();
            failedMessage.arg1 = 12;
            this.activity.handler.sendMessage(failedMessage);
        }
    }
}
