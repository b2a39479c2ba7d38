/*
 * Shows the main content screen. A header holds a paged icon grid for group type "0" and a title;
 * below it, a three-column list shows resources of the first type-"2" group, fetched from
 * ResourceManager 18 at a time. onCreate registers a receiver whose broadcasts drive the screen:
 * it rebuilds adapters when groups load, refreshes when previews or zips change, and switches
 * between the progress animation, the website-closed view and the error text on failures.
 * updateVisibility checks icon groups, then resource groups, then resources, and requests the
 * first one missing; only when all exist does it show the list. Touch and scroll callbacks record
 * the last touch x, fill visible previews and fetch the next page at the list end.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.BannerListener;
import com.fentalix.screensaver.view.content.adapter.GridViewHolder;
import com.fentalix.screensaver.view.content.adapter.PagerPointAdapter;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.GridPointListener;
import com.fentalix.view.tools.view.HorizontalGridViewPoint;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HomeActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    WebSocketView websiteClosedView;
    TextView serviceErrorText;
    ImageView progressImage;
    private View headerView;
    ListView resourceList;
    HorizontalGridViewPoint iconGrid;
    TextView resourceTitle;
    int screenWidth;
    int screenHeight;
    List resourceGroups;
    List iconGroups;
    List resources;
    View footerView;
    View footerLoadingLayout;
    TextView footerLoadFailText;
    ResourceAdapter resourceAdapter;
    private ImageView topImage;
    /**
     * Last x position seen by onTouch. onItemClick uses it to pick one of the three cells in a
     * row, because the list reports only the row.
     */
    private int touchX = 0;
    boolean scrollIdle = true;
    /**
     * Set by loadMore and cleared by a "screen_resource_changed" broadcast with value "2". While
     * it is true, reaching the list end does not request another page.
     */
    boolean loading = false;
    boolean touchReleased = true;
    boolean loadingMore = false;
    boolean loadResourceOver = false;
    Handler handler = new HomeHandler(this);
    /**
     * Used for page 1; nextPageCallback serves every later page.
     */
    private ResultCallback firstPageCallback = new FirstPageCallback(this);
    private ResultCallback nextPageCallback = new NextPageCallback(this);
    BannerListener bannerListener = new HomeBannerListener(this);
    private GridPointListener gridPointListener = new HomeGridPointListener(this);
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("screen_s_preview_loaded".equals(action)) {
                HomeActivity.this.handler.sendEmptyMessage(1);
            } else if ("screen_group_loaded".equals(action)) {
                if ("2".equals(intent.getStringExtra("value"))) {
                    if (HomeActivity.this.resourceGroups == null) {
                        ResourceManager.getInstance(context).getGroups("2");
                    }
                    if (HomeActivity.this.resourceGroups == null) {
                        HomeActivity.this.resourceGroups = ResourceManager.getInstance(context).getGroups("2");
                    }
                    // An empty group list stops here, before get(0) would throw.
                    if (HomeActivity.this.resourceGroups.size() <= 0) {
                        return;
                    }
                    HomeActivity.this.resources = ResourceManager.getInstance(context).getResources(((ScreenGroup) HomeActivity.this.resourceGroups.get(0)).getTypeId());
                    HomeActivity.this.resourceTitle.setText(((ScreenGroup) HomeActivity.this.resourceGroups.get(0)).getTypeName());
                    // An empty resource list starts loading page 1 instead of building an adapter.
                    if (HomeActivity.this.resources.size() == 0) {
                        HomeActivity.this.loadMore();
                        return;
                    }
                    if (HomeActivity.this.resources != null) {
                        HomeActivity.this.resourceAdapter = new ResourceAdapter(context, HomeActivity.this.screenWidth, HomeActivity.this.screenHeight, HomeActivity.this.resources);
                        HomeActivity.this.resourceAdapter.setSpacing(ConvertUtils.dip2px(context, 5f));
                        HomeActivity.this.resourceList.setAdapter(HomeActivity.this.resourceAdapter);
                        if (HomeActivity.this.resources.size() < 6) {
                            // With fewer than 6 resources (under two full rows), the loading
                            // footer is hidden.
                            HomeActivity.this.footerView.setVisibility(View.GONE);
                        }
                    }
                } else if ("0".equals(intent.getStringExtra("value"))) {
                    // Four square cells share the screen width after three 1dp gaps and 10dp of
                    // padding. For example, on a 1080px screen where 1dp is 3px, 1080 - 9 - 30 =
                    // 1041, and integer division gives 260px cells.
                    int gridWidth = (HomeActivity.this.screenWidth - (ConvertUtils.dip2px(context, 1.0f) * 3)) - ConvertUtils.dip2px(HomeActivity.this, 10.0f);
                    int itemSize = gridWidth / 4;
                    PagerPointAdapter pagerPointAdapter = new PagerPointAdapter(context, itemSize, itemSize, HomeActivity.this.iconGroups);
                    pagerPointAdapter.setBannerListener(HomeActivity.this.bannerListener);
                    HomeActivity.this.iconGrid.setData(pagerPointAdapter, itemSize, itemSize, 2, ResourceHelper.getDrawableId(context, "image_point_unselected"), ResourceHelper.getDrawableId(context, "image_point_selected"), HomeActivity.this.screenWidth);
                }
                // Runs after either group type loads, so the chain goes on to request whatever is
                // still missing.
                HomeActivity.this.updateVisibility();
            } else if (action.equals("screen_resource_deleted") || "screen_resource_zip_loaded".equals(action)) {
                if (HomeActivity.this.resourceAdapter != null) {
                    HomeActivity.this.resourceAdapter.notifyDataSetChanged();
                }
            }
            // This is a separate if chain, so the error and refresh checks run for every action
            // after the branches above.
            if ("download_err".equals(action)) {
                String value = intent.getExtras().getString("value");
                // Only the values "-5" and "0" change the view; any other value is ignored.
                if (value != null && ("-5".equals(value) || "0".equals(value))) {
                    if (HomeActivity.this.resourceList.getVisibility() == View.VISIBLE && HomeActivity.this.resourceList.getAdapter() != null) {
                        HomeActivity.this.hideProgress();
                        HomeActivity.this.websiteClosedView.setVisibility(View.VISIBLE);
                        HomeActivity.this.serviceErrorText.setVisibility(View.GONE);
                    } else {
                        HomeActivity.this.hideProgress();
                        HomeActivity.this.serviceErrorText.setVisibility(View.GONE);
                        HomeActivity.this.websiteClosedView.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("server_err".equals(action)) {
                String value = intent.getExtras().getString("value");
                // Shows the service-error text in place of the website-closed view.
                if (value != null && (value.equals("-5") || "0".equals(value))) {
                    HomeActivity.this.hideProgress();
                    HomeActivity.this.websiteClosedView.setVisibility(View.GONE);
                    HomeActivity.this.serviceErrorText.setVisibility(View.VISIBLE);
                }
            } else if ("screen_web_socket_refresh".equals(action)) {
                // If the list is already showing with an adapter, only the overlays are cleared.
                // Otherwise the progress animation restarts and updateVisibility asks for the data
                // still missing.
                if (HomeActivity.this.resourceList.getVisibility() == View.VISIBLE && HomeActivity.this.resourceList.getAdapter() != null) {
                    HomeActivity.this.websiteClosedView.setVisibility(View.GONE);
                    HomeActivity.this.serviceErrorText.setVisibility(View.GONE);
                    HomeActivity.this.hideProgress();
                } else {
                    HomeActivity.this.websiteClosedView.setVisibility(View.GONE);
                    HomeActivity.this.serviceErrorText.setVisibility(View.GONE);
                    HomeActivity.this.progressImage.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) HomeActivity.this.progressImage.getBackground()).start();
                    HomeActivity.this.updateVisibility();
                }
            } else if ("screen_resource_changed".equals(action)) {
                // Value "2" means a page for the list's group type arrived. Clearing loading lets
                // the next scroll to the end fetch another page, and the footer goes back to its
                // loading state.
                String value = intent.getStringExtra("value");
                if (value != null && value.equals("2")) {
                    if (HomeActivity.this.resourceAdapter != null) {
                        HomeActivity.this.resourceAdapter.notifyDataSetChanged();
                    }
                    HomeActivity.this.loading = false;
                    HomeActivity.this.footerLoadingLayout.setVisibility(View.VISIBLE);
                    HomeActivity.this.footerLoadFailText.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * With no resource groups, this only requests them and returns; the "screen_group_loaded"
     * broadcast later calls back here. An empty list loads page 1 through firstPageCallback.
     * Otherwise the page number comes from the count: 18 loaded gives (17 / 18) + 2 = 2, and 36
     * gives (35 / 18) + 2 = 3.
     */
    final void loadMore() {
        if (this.resourceGroups == null || this.resourceGroups.size() == 0) {
            ResourceManager.getInstance(this).requestGroups("2");
            return;
        }
        // resources can still be null when groups are known but the list was never read.
        if (this.resources == null) {
            this.resources = ResourceManager.getInstance(this).getResources(((ScreenGroup) this.resourceGroups.get(0)).getTypeId());
        }
        // Both flags are set before the request, so scroll events that arrive before the reply do
        // not start a second one.
        this.loading = true;
        this.loadingMore = true;
        // Pages hold 18 resources; request the page after the last loaded one
        if (this.resources.size() != 0) {
            ResourceManager.getInstance(this).loadResources(((ScreenGroup) this.resourceGroups.get(0)).getTypeId(), ((this.resources.size() - 1) / 18) + 2, 18, null, this.nextPageCallback);
        } else {
            ResourceManager.getInstance(this).loadResources(((ScreenGroup) this.resourceGroups.get(0)).getTypeId(), 1, 18, null, this.firstPageCallback);
        }
    }

    /**
     * Each call requests at most one missing piece, in a fixed order. Once groups load, the
     * receiver calls back here, so the screen advances one step per broadcast.
     */
    final void updateVisibility() {
        if (this.iconGroups == null || this.iconGroups.size() == 0) {
            ResourceManager.getInstance(this).requestGroups("0");
        } else if (this.resourceGroups == null || this.resourceGroups.size() == 0) {
            ResourceManager.getInstance(this).requestGroups("2");
        } else if (this.resources == null || this.resources.size() == 0) {
            loadMore();
        } else {
            // The title is filled in only when empty, so a title the receiver already set is kept.
            if (this.resourceTitle.getText() == null || this.resourceTitle.getText().toString().equals("")) {
                this.resourceTitle.setText(((ScreenGroup) this.resourceGroups.get(0)).getTypeName());
            }
            this.websiteClosedView.setVisibility(View.GONE);
            this.serviceErrorText.setVisibility(View.GONE);
            hideProgress();
            this.resourceList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads preview bitmaps for the rows on screen, at a third of the screen's width and height.
     */
    private void loadVisibleBitmaps() {
        if (this.resourceAdapter != null) {
            int firstVisiblePosition = this.resourceList.getFirstVisiblePosition();
            int lastVisiblePosition = this.resourceList.getLastVisiblePosition();
            // When the first and last visible positions are equal, nothing is loaded.
            if (firstVisiblePosition != lastVisiblePosition) {
                // getChildAt counts from the first visible child, so this index starts at 0 and
                // not at firstVisiblePosition.
                int childIndex = 0;
                int position = firstVisiblePosition;
                // Each row shows three resources side by side
                while (position <= lastVisiblePosition) {
                    int row;
                    // The header takes position 0, so with a header each position maps to row
                    // position - 1.
                    if (this.resourceList.getHeaderViewsCount() == 0) {
                        row = position;
                    } else {
                        row = position - 1;
                    }
                    View rowView = this.resourceList.getChildAt(childIndex);
                    childIndex++;
                    if (rowView != null) {
                        GridViewHolder gridViewHolder = (GridViewHolder) rowView.getTag();
                        if (gridViewHolder != null) {
                            // Row r holds resources 3r, 3r+1 and 3r+2. For example, position 4
                            // with a header is row 3, which holds indices 9, 10 and 11. The first
                            // index past the end returns from the whole method, which can only
                            // happen in the last, partial row or at the footer.
                            if (row * 3 >= this.resources.size()) {
                                return;
                            }
                            Bitmap bitmap = ResourceManager.getInstance(this).getPreviewBitmap((CommonResource) this.resources.get(row * 3), this.screenWidth / 3, this.screenHeight / 3);
                            gridViewHolder.firstImage.setImageBitmap(bitmap);
                            if (this.resources.size() <= (row * 3) + 1) {
                                return;
                            }
                            bitmap = ResourceManager.getInstance(this).getPreviewBitmap((CommonResource) this.resources.get((row * 3) + 1), this.screenWidth / 3, this.screenHeight / 3);
                            gridViewHolder.secondImage.setImageBitmap(bitmap);
                            if (this.resources.size() <= (row * 3) + 2) {
                                return;
                            }
                            bitmap = ResourceManager.getInstance(this).getPreviewBitmap((CommonResource) this.resources.get((row * 3) + 2), this.screenWidth / 3, this.screenHeight / 3);
                            gridViewHolder.thirdImage.setImageBitmap(bitmap);
                        }
                    }
                    position++;
                }
            }
        }
    }

    final void hideProgress() {
        this.progressImage.setVisibility(View.GONE);
        ((AnimationDrawable) this.progressImage.getBackground()).stop();
    }

    /**
     * Acts only when type matches the first resource group; resourceGroups must be non-empty, or
     * get(0) throws before the try. It swaps the loading footer for an inflated "layout_more_hot"
     * view, which is added only if no footer remains, and clears the loading and scrolling states.
     * Exceptions are printed and then dropped.
     */
    protected final void showMoreHotFooter(String type) {
        if (type.equals(((ScreenGroup) this.resourceGroups.get(0)).getTypeId())) {
            try {
                this.loadingMore = false;
                if (this.resourceAdapter != null) {
                    this.resourceAdapter.setScrolling(false);
                    this.resourceAdapter.notifyDataSetChanged();
                }
                this.resourceList.removeFooterView(this.footerView);
                View moreHotView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_more_hot"), null);
                if (this.resourceList.getFooterViewsCount() == 0) {
                    this.resourceList.addFooterView(moreHotView);
                }
                this.resourceList.setSelection(this.resourceList.getBottom());
                moreHotView.setOnClickListener(new MoreHotClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the failure text shows the spinner again and retries the page request.
        if (view == this.footerLoadFailText) {
            this.footerLoadingLayout.setVisibility(View.VISIBLE);
            this.footerLoadFailText.setVisibility(View.GONE);
            loadMore();
        } else if (view == this.topImage) {
            // Estimates the scrolled distance as the header height, plus the first child's height
            // times the first visible position, minus that child's top. It then scrolls back three
            // times that distance over 300 ms. For example, a header of 200, rows of 300, position
            // 2 and top -50 give 850, so the list scrolls by -2550. The runnable posted at 280 ms
            // finishes the move.
            this.resourceList.smoothScrollBy((-((this.headerView.getHeight() + (this.resourceList.getChildAt(0).getHeight() * this.resourceList.getFirstVisiblePosition())) - this.resourceList.getChildAt(0).getTop())) * 3, 300);
            new Handler().postDelayed(new HomeScrollToTopRunnable(this), 280);
            this.topImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataCollector2.getInstance(this).collect(getString(ResourceHelper.getStringId(this, "module_content")), getString(ResourceHelper.getStringId(this, "event_enter_classification")), getString(ResourceHelper.getStringId(this, "enter_classification_Main")));
        StatisticsReporter.getInstance(this).restoreInstanceState(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "activity_home"));
        this.websiteClosedView = (WebSocketView) findViewById(ResourceHelper.getId(this, "home_layout_website_closed"));
        this.serviceErrorText = (TextView) findViewById(ResourceHelper.getId(this, "home_text_website_service_err"));
        this.progressImage = (ImageView) findViewById(ResourceHelper.getId(this, "home_progress"));
        this.topImage = (ImageView) findViewById(ResourceHelper.getId(this, "home_image_top"));
        this.topImage.setOnClickListener(this);
        this.headerView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_home_header"), null);
        this.resourceList = (ListView) findViewById(ResourceHelper.getId(this, "home_list_resource"));
        this.resourceList.setOnTouchListener(this);
        this.resourceList.setOnScrollListener(this);
        this.iconGrid = (HorizontalGridViewPoint) this.headerView.findViewById(ResourceHelper.getId(this, "home_header_gridview_icons"));
        this.iconGrid.setListener(this.gridPointListener);
        this.resourceTitle = (TextView) this.headerView.findViewById(ResourceHelper.getId(this, "home_header_text_resource_title"));
        this.footerView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_footerview"), null);
        final ImageView imageView = (ImageView) this.footerView.findViewById(ResourceHelper.getId(this, "footerview_pro"));
        imageView.getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(imageView));
        this.footerLoadingLayout = this.footerView.findViewById(ResourceHelper.getId(this, "footview_layout_loading"));
        this.footerLoadFailText = (TextView) this.footerView.findViewById(ResourceHelper.getId(this, "footview_load_fail"));
        this.footerLoadFailText.setOnClickListener(this);
        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("screen_group_loaded");
        intentFilter.addAction("screen_s_preview_loaded");
        intentFilter.addAction("download_err");
        intentFilter.addAction("server_err");
        intentFilter.addAction("screen_resource_zip_loaded");
        intentFilter.addAction("screen_resource_deleted");
        intentFilter.addAction("screen_web_socket_refresh");
        intentFilter.addAction("screen_resource_changed");
        // Registered before the cached data is read, so group loads requested below are not
        // missed. onDestroy unregisters it.
        registerReceiver(this.receiver, intentFilter);
        // The header goes in before any setAdapter call, because older Android ListViews reject
        // headers added after an adapter is set.
        this.resourceList.addHeaderView(this.headerView);
        this.iconGroups = ResourceManager.getInstance(this).getGroups("0");
        int gridWidth = (this.screenWidth - (ConvertUtils.dip2px(this, 1.0f) * 3)) - ConvertUtils.dip2px(this, 10.0f);
        int itemSize = gridWidth / 4;
        PagerPointAdapter pagerPointAdapter = new PagerPointAdapter(this, itemSize, itemSize, this.iconGroups);
        pagerPointAdapter.setBannerListener(this.bannerListener);
        // The grid is filled here only if cached icon groups gave it items; otherwise the "0"
        // branch of the receiver fills it once the groups load.
        if (pagerPointAdapter.getCount() != 0) {
            this.iconGrid.setData(pagerPointAdapter, itemSize, itemSize, 2, ResourceHelper.getDrawableId(this, "image_point_unselected"), ResourceHelper.getDrawableId(this, "image_point_selected"), this.screenWidth);
        }
        this.resourceGroups = ResourceManager.getInstance(this).getGroups("2");
        if (this.resourceGroups != null && this.resourceGroups.size() != 0) {
            this.resources = ResourceManager.getInstance(this).getResources(((ScreenGroup) this.resourceGroups.get(0)).getTypeId());
            this.resourceTitle.setText(((ScreenGroup) this.resourceGroups.get(0)).getTypeName());
            if (this.resourceAdapter == null) {
                this.resourceAdapter = new ResourceAdapter(this, this.screenWidth, this.screenHeight, this.resources);
                this.resourceAdapter.setSpacing(ConvertUtils.dip2px(this, 5f));
                this.resourceList.setAdapter(this.resourceAdapter);
                if (this.resources.size() < 7) {
                    this.footerView.setVisibility(View.GONE);
                }
            }
        }
        // Requests whatever the cache lacked.
        updateVisibility();
        // The footer is forced visible and added here, then hidden again below if fewer than 7
        // cached resources exist.
        this.footerView.setVisibility(View.VISIBLE);
        this.resourceList.addFooterView(this.footerView);
        this.resourceList.setOnItemClickListener(this);
        // Whenever resources exist, a new adapter replaces any adapter set above.
        if (this.resources != null) {
            this.resourceAdapter = new ResourceAdapter(this, this.screenWidth, this.screenHeight, this.resources);
            this.resourceAdapter.setSpacing(ConvertUtils.dip2px(this, 5f));
            this.resourceList.setAdapter(this.resourceAdapter);
            if (this.resources.size() < 7) {
                this.footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(this.receiver);
        if (this.headerView != null) {
            this.headerView.setOnTouchListener(null);
        }
        if (this.iconGrid != null) {
            this.iconGrid.reset();
        }
        this.websiteClosedView.release();
        if (this.resourceAdapter != null) {
            this.resourceAdapter = null;
        }
        if (this.resourceList != null) {
            // Failures while detaching listeners and views are ignored.
            try {
                this.resourceList.setOnTouchListener(null);
                this.resourceList.setOnItemClickListener(null);
                this.resourceList.setOnScrollListener(null);
                this.resourceList.removeFooterView(this.footerView);
                this.resourceList.removeAllViewsInLayout();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts past the header, so the first resource row becomes row 0.
        position--;
        Bundle bundle = new Bundle();
        // Column (0-2) of the tapped cell, taken from the last touch x position
        int column = this.touchX < this.screenWidth / 3 ? 0 : this.touchX > (this.screenWidth / 3) << 1 ? 2 : 1;
        // Taps on empty cells in the last row, and taps on the footer, fall outside the list and
        // do nothing.
        if ((position * 3) + column < this.resources.size()) {
            bundle.putInt("comResourcePosition", column + (position * 3));
            bundle.putString("comResourceType", ((ScreenGroup) this.resourceGroups.get(0)).getTypeId());
            bundle.putBoolean("recommended", true);
            bundle.putBoolean("load_resource_over", this.loadResourceOver);
            Intent intent = new Intent(this, DetailBroadCast.class);
            intent.putExtras(bundle);
            // The detail screen is started through the parent activity, so this code relies on
            // running as an embedded child activity.
            getParent().startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so this activity handles no key itself, Back
        // included, and the event stays unconsumed.
        return false;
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
        this.progressImage.getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(this.progressImage));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The back-to-top button appears once the first visible position reaches 3.
        if (absListView.getFirstVisiblePosition() >= 3) {
            this.topImage.setVisibility(View.VISIBLE);
        } else {
            this.topImage.setVisibility(View.GONE);
        }
        // The end-of-list check comes before any scroll-state check. Reaching the last item, the
        // footer, with no load in flight fills the visible previews and asks for the next page,
        // whatever the state.
        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1 && !this.loading) {
            loadVisibleBitmaps();
            loadMore();
            this.scrollIdle = true;
        } else if (scrollState == SCROLL_STATE_IDLE) {
            this.scrollIdle = true;
            loadVisibleBitmaps();
            this.resourceAdapter.setScrolling(false);
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.resourceAdapter.setScrolling(true);
            this.scrollIdle = false;
        } else if (scrollState == SCROLL_STATE_FLING) {
            this.resourceAdapter.setScrolling(true);
            this.scrollIdle = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchReleased = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touchReleased = true;
        }
        // x is recorded for every event type. Returning false lets the list still scroll and
        // report item clicks.
        this.touchX = (int) motionEvent.getX();
        return false;
    }
}
