/*
 * Drives EntranceDaActivity from AdsManager broadcasts. An ad-show event builds the AdView named
 * by the ad_type extra and wires it up. Progress, ready, installed and network-error events update
 * the download label, progress bar and downloading flag. A disconnect swaps the spinner for the
 * disconnect view, and the custom reflase action closes the activity.
 */
package com.fentalix.entrance.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.tool.ResourceHelper;

class EntranceDaActivityReceiver extends BroadcastReceiver
{
    EntranceDaActivityReceiver(EntranceDaActivity entranceDaActivity)
    {
        activity = entranceDaActivity;
    }
    
    EntranceDaActivity activity;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(AdsManager.ACTION_AD_SHOW))
        {
            // ad_type must be present. A type other than activity, dialog or image builds no new
            // view and leaves adView as it was for the steps below.
            activity.container.removeAllViews();
            if (intent.getStringExtra("ad_type").equals("activity"))
            {
                activity.adView = new EntranceAdView(activity);
                activity.setContentView(activity.adView.getView());
                activity.progressBar = ((ProgressBar) activity.adView.getView().findViewById(
                        ResourceHelper.getId(activity, "ad_progressbar")));
            }
            else if (intent.getStringExtra("ad_type").equals("dialog"))
            {
                activity.adView = new AdDialogView(activity);
                activity.setContentView(activity.adView.getView());
            }
            else if (intent.getStringExtra("ad_type").equals("image"))
            {
                activity.adView = new AdImageView(activity);
                activity.setContentView(activity.adView.getView());
            }
            // The order matters: initDownload and the close-button lookup need the new adView, and
            // adReady is set before refreshAdView, so later onResume calls refresh as well.
            EntranceDaActivity.initDownload(activity);
            activity.adView.getView()
                    .findViewById(ResourceHelper.getId(activity, "das_dialog_close"))
                    .setOnClickListener(new EntranceDaFinishListener(this));
            activity.adReady = true;
            activity.refreshAdView();
        }
        else if (action.equals(AdsManager.ACTION_DOWNLOAD_PROGRESS))
        {
            // Progress is ignored until downloading is set, either by a ready broadcast or by
            // refreshAdView seeing a non-negative value.
            if (activity.downloading)
            {
                int progress = intent.getIntExtra("progress", 0);
                // The pause-prefixed label is used unless the app is small and trial mode is on.
                // For example, with trialMode true, largeApp false and progress 40 the label is
                // (40%); with either flag otherwise it carries the prefix.
                if ((!activity.trialMode) || (activity.largeApp))
                {
                    TextView downView = (TextView) activity.adView.getView().findViewById(
                            ResourceHelper.getId(activity, "ad_app_down"));
                    downView.setText("暂停(" + progress + "%)");
                }
                else
                {
                    TextView downView = (TextView) activity.adView.getView().findViewById(
                            ResourceHelper.getId(activity, "ad_app_down"));
                    downView.setText("(" + progress + "%)");
                }
                if (activity.progressBar != null)
                {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.progressBar.setProgress(progress);
                }
            }
        }
        else if (action.equals(AdsManager.ACTION_DOWNLOAD_READY))
        {
            // Setting downloading here lets the progress broadcasts that follow update the label.
            activity.downloading = true;
            ((TextView) activity.adView.getView().findViewById(
                    ResourceHelper.getId(activity, "ad_app_down"))).setText("准备下载>>");
        }
        else if (action.equals(AdsManager.ACTION_INSTALLED))
        {
            if (activity.progressBar != null)
            {
                activity.progressBar.setVisibility(View.GONE);
            }
            // Both installed and network-error hide the bar and clear downloading, so progress
            // broadcasts after them are ignored until downloading is set again.
            activity.downloading = false;
            ((TextView) activity.adView.getView().findViewById(
                    ResourceHelper.getId(activity, "ad_app_down"))).setText("已安装--点击启动");
        }
        else if (action.equals(AdsManager.ACTION_NETWORK_ERROR))
        {
            if (activity.progressBar != null)
            {
                activity.progressBar.setVisibility(View.GONE);
            }
            this.activity.downloading = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("网络异常");
            builder.setTitle("提示");
            // The dialog is built on the activity rather than on the receiving context, so it has
            // an activity window to attach to.
            builder.setPositiveButton("确认", new EntranceDaDialogClickListener(this));
            builder.create().show();
        }
        else if (action.equals(AdsManager.ACTION_DISCONNECTED))
        {
            // The background color comes from the dialog_title_color resource, and
            // showDisconnectView adds its view to container only once.
            this.activity.container.setBackgroundColor(this.activity.getResources().getColor(
                    ResourceHelper.getColor(activity, "dialog_title_color")));
            this.activity.loadingBar.setVisibility(View.GONE);
            EntranceDaActivity.showDisconnectView(this.activity);
        }
        else if (action.equals("com.fentalix.entrance.da_activity.reflase"))
        {
            this.activity.finish();
        }
    }
}
