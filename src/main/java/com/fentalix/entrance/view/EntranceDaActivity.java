/*
 * Hosts a full-screen ad with a download button. onCreate shows a centered spinner, registers an
 * EntranceDaActivityReceiver for AdsManager's show, progress, ready, installed, network-error and
 * disconnected actions plus two custom ones, then asks AdsManager to load. The receiver later
 * builds the AdView and, with refreshAdView, keeps the download label and progress bar in step
 * with AdsManager. A separate set of methods drives an ongoing download notification.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.ads.AdsManager;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.screensaver.view.content.view.WebDisconnectView;

public class EntranceDaActivity extends Activity
{
    /**
     * trialMode is set in onCreate from whether the network type is 2, and largeApp from the ad
     * size in initDownload. Together they choose the progress label format.
     */
    boolean trialMode;
    boolean largeApp;
    boolean downloading = false;
    AdView adView;
    LinearLayout container;
    ProgressBar progressBar;
    ProgressBar loadingBar;
    WebDisconnectView disconnectView;
    /**
     * adReady turns true once the receiver has built adView, and it gates the refresh in onResume.
     */
    boolean adReady = false;
    
    final void refreshAdView()
    {
        // A progress of 0 or more is shown as a percentage and marks the activity as downloading.
        // -1 picks an installed, trial or start label, -2 picks a failure label, and any other
        // negative value leaves the label unchanged.
        int progress = AdsManager.getInstance(this).getProgress();
        TextView downView;
        downView = ((TextView) this.adView.getView().findViewById(
                ResourceHelper.getId(this, "ad_app_down")));
        // The progress bar is looked up again from the current ad view. Layouts without
        // ad_progressbar yield null, which the check below allows, while ad_app_down is used
        // without a null check.
        this.progressBar = ((ProgressBar) this.adView.getView().findViewById(
                ResourceHelper.getId(this, "ad_progressbar")));
        
        if (progress >= 0)
        {
            this.downloading = true;
            downView.setText("(" + progress + "%)");
            if (this.progressBar != null)
            {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            }
        }
        else if (progress == -1)
        {
            if (AdsManager.getInstance(this).isInstalled())
            {
                downView.setText("已安装--点击启动");
            }
            else if (ConvertUtils.getNetworkType(this) == 2)
            {
                downView.setText("开始体验>>");
            }
            else
            {
                downView.setText("开始下载>>");
            }
        }
        else if (progress == -2)
        {
            downView.setText("下载失败");
        }
    }
    
    static void initDownload(EntranceDaActivity activity)
    {
        EntranceDaClickListener clickListener = new EntranceDaClickListener(activity);
        activity.adView.getView().findViewById(ResourceHelper.getId(activity, "ad_bottom"))
                .setOnClickListener(clickListener);
        // Compares the number before MB with 10. A size of 12.5MB gives 12.5 and true, and 2.22MB
        // gives false; a size not starting with a number makes parseFloat throw
        // NumberFormatException.
        activity.largeApp = Float.parseFloat(AdsManager.getInstance(activity).getCurrentAd()
                .getSize().split("MB")[0]) > 10.0;
    }
    
    static void showDisconnectView(EntranceDaActivity activity)
    {
        // The null check adds the disconnect view at most once, even if the disconnected broadcast
        // repeats.
        if (activity.disconnectView == null)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            activity.disconnectView = new WebDisconnectView(activity);
            activity.container.addView(activity.disconnectView, layoutParams);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        // Before the ad has been shown there is no adView to refresh, so onResume skips the
        // refresh.
        if (adReady)
        {
            refreshAdView();
        }
        super.onResume();
    }
    
    @Override
    protected void onStop()
    {
        // The activity closes itself whenever it stops. If unregisterReceiver throws, for instance
        // because the receiver was already removed, finish is skipped and the exception is
        // ignored.
        try
        {
            unregisterReceiver(receiver);
            finish();
        }
        catch (Exception exception)
        {
        }
        super.onStop();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        container = new LinearLayout(this);
        
        LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        loadingBar = new ProgressBar(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setGravity(Gravity.CENTER);
        loadingBar.setLayoutParams(layoutParams);
        container.addView(loadingBar);
        setContentView(container, fillParams);
        // The receiver is registered before AdsManager.load is called, so broadcasts sent once
        // loading starts are not missed.
        IntentFilter filter = new IntentFilter(AdsManager.ACTION_AD_SHOW);
        filter.addAction(AdsManager.ACTION_DOWNLOAD_PROGRESS);
        filter.addAction(AdsManager.ACTION_DOWNLOAD_READY);
        filter.addAction(AdsManager.ACTION_INSTALLED);
        filter.addAction(AdsManager.ACTION_NETWORK_ERROR);
        filter.addAction(AdsManager.ACTION_DISCONNECTED);
        filter.addAction("com.fentalix.entrance.da_activity.reflase");
        filter.addAction("com.fentalix.entrance.ad_download.notification.click");
        this.receiver = new EntranceDaActivityReceiver(this);
        registerReceiver(this.receiver, filter);
        AdsManager.getInstance(this).load();
        this.notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        trialMode = ConvertUtils.getNetworkType(this) == 2;
        String moduleName = getString(ResourceHelper.getString(this, "module_ggtj"));
        DataCollector2.getInstance(this).recordEvent(moduleName,
                AdsManager.getInstance(this).getAdId(), "open");
    }
    
    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }
    
    private NotificationManager notificationManager;
    private Notification notification;
    private BroadcastReceiver receiver;
    
    /**
     * Requires initNotification to have run first, since this method updates the notification
     * object that method created. Reusing id 0 replaces the shown notification, and tapping it
     * broadcasts the notification-click action that the activity's filter includes.
     */
    public void notifyNotification(String s)
    {
        String str = "进度：" + s + "%";
        Intent intent = new Intent("com.fentalix.entrance.ad_download.notification.click");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);
        notification.setLatestEventInfo(getApplicationContext(), "下载中...", str, pendingIntent);
        notificationManager.notify(0, notification);
    }
    
    public void initNotification()
    {
        notification = new Notification(ResourceHelper.getDrawable(this, "ic_launcher"),
                "开始下载", System.currentTimeMillis());
        // The ongoing and no-clear flags keep the notification from being cleared by the user
        // while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        Intent intent = new Intent("com.fentalix.entrance.ad_download.notification.click");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, intent, 0);
        notification
                .setLatestEventInfo(getApplicationContext(), "下载中...", "进度：0%", pendingIntent);
        notificationManager.notify(0, notification);
    }
    
    public void cancelNotification()
    {
        // Cancels id 0, the only id these methods post, and drops the notification, so a later
        // notifyNotification needs a fresh initNotification.
        if (notificationManager != null)
        {
            notification = null;
            notificationManager.cancel(0);
        }
    }
}
