/*
 * Applies status messages to a DaDetailsActivity, choosing the action by message.arg1. Codes 2 to
 * 5 and 8 rewrite the download label, 6 and 8 call the activity's access$2400 helper, and 7 shows
 * a network toast. Code 11 builds and installs the ad view from the activity's adData, and 12
 * stores placeholder AdData and queues a code 11 message. While the activity is not running, every
 * message is dropped, including the super call.
 */
package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.tool.ResourceHelper;

final class DaDetailsHandler extends Handler
{
    DaDetailsHandler(DaDetailsActivity detailsActivity)
    {
        activity = detailsActivity;
    }
    
    private DaDetailsActivity activity;
    
    @Override
    public final void handleMessage(Message message)
    {
        if (!this.activity.running)
        {
        }
        else
        {
            if (message.arg1 == 2)
            {
                this.activity.downloadView.setText("准备下载>>");
            }
            else if (message.arg1 == 3)
            {
                this.activity.downloadView.setText("点击启动");
            }
            else if (message.arg1 == 4)
            {
                this.activity.downloadView.setText("继续下载>>");
            }
            else if (message.arg1 == 5)
            {
                // Code 5 takes the percentage from arg2. The text without the pause suffix is used
                // only for a small app in trial mode, so an arg2 of 40 shows either the bare (40%)
                // or that plus the suffix.
                if (!this.activity.largeApp && this.activity.trialMode)
                {
                    this.activity.downloadView.setText(" (" + message.arg2 + "%) ");
                }
                else
                {
                    this.activity.downloadView.setText(" (" + message.arg2 + "%) 暂停");
                }
            }
            else if (message.arg1 == 6)
            {
                DaDetailsActivity.access$2400(this.activity, this.activity.context);
            }
            else if (message.arg1 == 7)
            {
                Toast.makeText(this.activity.context, "网络异常，请检查网络~", Toast.LENGTH_SHORT).show();
            }
            else if (message.arg1 == 8)
            {
                DaDetailsActivity.access$2400(this.activity, this.activity.context);
                this.activity.downloadView.setText("继续下载>>");
            }
            else if (message.arg1 == 11)
            {
                this.activity.adView = new DaDetailsAdView(this.activity.context,
                        this.activity.adData);
                // downloadView is re-pointed at the ad_app_down view of the new layout, so later
                // label updates reach the view that setContentView installs.
                this.activity.downloadView = ((TextView) this.activity.adView.getView().findViewById(
                        ResourceHelper.getId(this.activity.context, "ad_app_down")));
                this.activity.setContentView(this.activity.adView.getView());
                this.activity.fillAdData(this.activity.adData);
            }
            else if (message.arg1 == 12)
            {
                AdData adData = new AdData();
                adData.setTitle("服务繁忙~");
                adData.setMessage("服务器繁忙，请稍后再试。");
                adData.setSize("2.22MB");
                this.activity.adData = adData;
                // Code 11 is queued instead of handled inline, so the placeholder data is rendered
                // on a later pass through handleMessage.
                sendMessage(obtainMessage(0, 11, 0));
            }
            super.handleMessage(message);
        }
    }
}
