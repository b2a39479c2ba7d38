package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.content.view.DetailDialogHelper;
import com.fentalix.screensaver.view.content.view.ResourceIdHolder;
import com.fentalix.tool.ResourceHelper;

import java.util.ArrayList;

/**
 * The base of the detail screen (DetailBroadCast): what it was opened with, the loading dialog, the
 * toast and share helpers, and the hooks for using a skin. It hears the content part's broadcasts
 * for the screen (DetailResourceReceiver).
 */
public abstract class BaseDetail extends Activity {

    /** The list shown ("-2" the device's skins, "-4", "-3", "-11", a group); from an entrance: the skin's id. */
    String resourceType;
    /** Opened from an entrance for one skin, which is asked of the server by id. */
    boolean fromEntrance;
    String searchValues;
    String fromClass;
    int selectedIndex;
    int screenWidth;
    int screenHeight;
    /** The screen is the app's first screen: "more" opens the lists, and leaving it ends the app. */
    boolean showMore;
    boolean exitOnDestroy;
    /** The screen was made again from its saved state, so the start checks ran already. */
    boolean welcomeShown;
    /** The whole list is here: the gallery has no page for more skins. */
    boolean isOnline;
    /** Previews may be fetched (Wi-Fi). */
    boolean allowPicture;
    /** No more skins of the list are on the server. */
    boolean allResourcesLoaded;
    boolean lastPageNotified;
    SharedPreferences preferences;
    Dialog loadingDialog;
    boolean loadingShown;
    final ResourceIdHolder idHolder = new ResourceIdHolder();
    final DetailDialogHelper toastHelper = new DetailDialogHelper();
    ShareManager shareHelper;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        resourceType = extras.getString("comResourceType");
        fromEntrance = extras.getBoolean("comfromentrance");
        searchValues = extras.getString("searchValues");
        fromClass = extras.getString("com.from.class");
        selectedIndex = extras.getInt("comResourcePosition");
        allResourcesLoaded = extras.getBoolean("load_resource_over");
        showMore = getIntent().getBooleanExtra("com.spdetail.init", false);
        exitOnDestroy = showMore;
        welcomeShown = savedInstanceState != null;
        isOnline = fromEntrance || allResourcesLoaded;
        allowPicture = ConvertUtils.getNetworkType(this) == 2;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        preferences = getSharedPreferences("product_save_xml", MODE_PRIVATE);
        shareHelper = ShareManager.getInstance(this);

        IntentFilter filter = new IntentFilter();
        for (String action : DetailResourceReceiver.ACTIONS) {
            filter.addAction(action);
        }
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new DetailResourceReceiver((DetailBroadCast) this);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** The skins the gallery pages through. */
    final ArrayList<CommonResource> getResourceList() {
        return ResourceManager.getInstance(this).getResourceList(fromEntrance ? "-12" : resourceType);
    }

    /** Makes the loading dialog, once. */
    final void prepareLoading() {
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(ResourceHelper.getStringId(this, "dialog_loading")));
            dialog.setCancelable(false);
            loadingDialog = dialog;
        }
    }

    /** Using a skin starts here; the skins cost nothing, so it is used at once (payOver). */
    final void payStart(CommonResource resource) {
        idHolder.resourceId = resource.getResourceId();
        payOver();
    }

    /** Before a demanding skin is used the first time, its details are shown (message 3 of the screen's handler). */
    final void showHardRemind() {
        preferences.edit().putBoolean("key_hardscreen_remind", true).commit();
        ((DetailBroadCast) this).handler.sendEmptyMessage(3);
    }

    final String getShareTitle() {
        return getString(ResourceHelper.getStringId(this, "share_app_title"));
    }

    final void setLastPageNotified(boolean notified) {
        lastPageNotified = notified;
    }

    /** Applies the shown skin for a try. */
    protected abstract void tryUse();

    /** The shown skin may be used now. */
    public abstract void payOver();

    protected abstract void setAllowPicture(boolean allowPicture);
}
