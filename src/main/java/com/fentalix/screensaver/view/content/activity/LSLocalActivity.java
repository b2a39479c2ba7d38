/*
 * Shows the locally stored screensaver resources (type "-2") in a grid, one resource per cell, and
 * opens the detail screen for a tapped cell. A receiver registered in onCreate and unregistered in
 * onDestroy refreshes the adapter when local loading finishes or a resource is deleted. The
 * adapter marks a chosen id: "-1" when the random lock-screen setting is on at creation, otherwise
 * the id saved under choose_id_screen. A long press enters select mode and Back leaves it.
 * Thumbnails load when scrolling stops, and onStop recycles the visible bitmaps and releases the
 * adapter cache.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.view.content.adapter.LocalResourceAdapter;
import com.fentalix.screensaver.view.content.adapter.LocalViewHolder;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class LSLocalActivity extends Activity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private SharedPreferences preferences;
    /**
     * Mirrored into the adapter each time it changes; Back and onStop turn it off.
     */
    private boolean inSelectMode = false;
    LocalResourceAdapter adapter;
    GridView gridView;
    ImageView noResultImage;
    private int screenWidth;
    private int screenHeight;
    /**
     * Built with this activity, so it can reach the adapter when a broadcast arrives.
     */
    private BroadcastReceiver resourceReceiver = new LocalResourceReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutRes(this, "activity_gridview_local"));
        DataCollector2.getInstance(this).trackEvent(getString(ResourceHelper.getStringRes(this, "module_content")),
                getString(ResourceHelper.getStringRes(this, "event_enter_classification")), getString(ResourceHelper.getStringRes(this, "enter_classification_local")));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("screensaver_local_loaded");
        intentFilter.addAction("screen_resource_deleted");
        registerReceiver(resourceReceiver, intentFilter);
        // The like_name preferences file holds the chosen id under choose_id_screen.
        preferences = getSharedPreferences("like_name", MODE_PRIVATE);
        gridView = (GridView) findViewById(ResourceHelper.getIdRes(this, "pro_gd"));
        gridView.setOnScrollListener(this);
        // The display size is kept so each thumbnail can be requested at a third of the width and
        // height.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        noResultImage = (ImageView) findViewById(ResourceHelper.getIdRes(this, "gridview_local_image_noResult"));
        adapter = new LocalResourceAdapter(this, ResourceManager.getInstance(this).getResourceList("-2"), screenWidth, screenHeight);
        boolean checked = SettingsStore.getInstance(this).getBoolean("lock_screen_random");
        if (checked) {
            adapter.setChosenId("-1");
        } else {
            adapter.setChosenId(preferences.getString("choose_id_screen", null));
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            gridView.removeAllViewsInLayout();
        } catch (Exception e) {
        }
        // Paired with the registerReceiver call in onCreate; clearing the grid first is wrapped in
        // try so a failure there does not skip this step.
        unregisterReceiver(resourceReceiver);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps are ignored while AudioTool reports playback. The position goes through unchanged
        // because each grid cell holds exactly one resource.
        if (!AudioTool.isPlaying()) {
            Intent intent = new Intent(this, DetailBroadCast.class);
            Bundle bundle = new Bundle();
            bundle.putInt("comResourcePosition", position);
            bundle.putString("comResourceType", "-2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The first long press enters select mode and consumes the event; once in select mode it
        // returns false.
        if (!inSelectMode) {
            inSelectMode = true;
            adapter.setSelectMode(inSelectMode);
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first leaves select mode and consumes the key; only outside select mode is
                // it left unhandled.
                if (inSelectMode) {
                    inSelectMode = false;
                    adapter.setSelectMode(inSelectMode);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            case KeyEvent.KEYCODE_MENU:
                super.openOptionsMenu();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // With no local resources cached, a load starts through StatisticsReporter and the grid is
        // left as it is; otherwise the grid is shown and the chosen id is read again from
        // preferences.
        if (ResourceManager.getInstance(this).getResourceList("-2").size() == 0) {
            StatisticsReporter.getInstance(this).load(new LocalLoadingListener(this));
            return;
        }
        gridView.setVisibility(View.VISIBLE);
        noResultImage.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setChosenId(preferences.getString("choose_id_screen", null));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While the grid moves, the adapter is told so; when it comes to rest, the visible cells
        // get their thumbnails below.
        if (scrollState != SCROLL_STATE_IDLE) {
            adapter.setScrolling(true);
            return;
        }
        adapter.setScrolling(false);
        if (adapter != null) {
            int firstPosition = gridView.getFirstVisiblePosition();
            int lastPosition = gridView.getLastVisiblePosition();
            if (firstPosition != lastPosition) {
                List<CommonResource> list = ResourceManager.getInstance(this).getResourceList("-2");
                int childIndex = 0;
                // childIndex counts the grid's children from 0 while position counts adapter
                // indexes, and the loop stops at the end of the list.
                int position = firstPosition;
                while (position <= lastPosition) {
                    View itemView = gridView.getChildAt(childIndex);
                    if (itemView != null) {
                        LocalViewHolder holder = (LocalViewHolder) itemView.getTag();
                        if (holder != null) {
                            if (position >= list.size()) {
                                return;
                            }
                            holder.thumbnail.setImageBitmap(ResourceManager.getInstance(this).getBitmap(list.get(position), screenWidth / 3, screenHeight / 3, false));
                        }
                    }
                    position++;
                    childIndex++;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bitmaps of the visible thumbnails are recycled, then detached from their views so
        // nothing draws a recycled bitmap.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View convertView = gridView.getChildAt(i);
            if (!(convertView == null || convertView.getTag() == null)) {
                ImageView imageView = ((LocalViewHolder) convertView.getTag()).thumbnail;
                if (imageView != null && imageView.getDrawable() != null) {
                    Bitmap b = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    if (!(b == null || b.isRecycled())) {
                        b.recycle();
                    }
                    imageView.setImageBitmap(null);
                    imageView.setImageDrawable(null);
                }
            }
        }
        if (adapter != null) {
            // The adapter cache is released through a static method.
            LocalResourceAdapter.releaseCache();
        }
        // Select mode ends here, so returning to the screen starts in normal mode.
        if (inSelectMode) {
            inSelectMode = false;
            adapter.setSelectMode(inSelectMode);
        }
    }
}
