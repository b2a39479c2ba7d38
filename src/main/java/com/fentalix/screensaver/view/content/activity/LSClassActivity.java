/*
 * Shows one category of screensaver resources as a list of three-per-row items under a banner.
 * When the current type is among the loaded screen groups, a grid of group icons also appears.
 * onCreate builds the views, and loadData fills the title and adapter and asks for a first page of
 * 18 items. The two static methods update views and the loading flags for a finished first or next
 * page. Broadcasts report loaded groups or a switch to another type, and a switch rebuilds the
 * adapter, footer and banner inside this same activity. The type is read lazily from the intent
 * and then kept in a field, and resource lists are looked up in ResourceManager by that type.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.entrance.view.freedom.BannerEntranceView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.GridViewHolder;
import com.fentalix.screensaver.view.content.adapter.PagerPointAdapter;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.screensaver.view.content.config.BannerConfigStore;
import com.fentalix.screensaver.view.content.view.SettinsView;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.view.DoubleGridListener;
import com.fentalix.view.tools.view.HeaderScrollHelper;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.List;

public class LSClassActivity extends LSBaseTypeActivity {
    private LinearLayout bannerContainer = null;
    private BannerEntranceView bannerView;
    private SettinsView settingsView;
    private ImageView backImage;
    private ImageView searchImage;
    ImageView topImage;
    private String resourceType;
    private String resourceName;
    /**
     * Raw list of ScreenGroup items fetched with the argument "0"; when it is empty,
     * onFirstPageLoaded, onResume and loadData each request the groups again.
     */
    List screenGroups;
    HorizontalDoubleGridView iconGrid;
    private RelativeLayout frameLayout;
    private PagerPointAdapter groupAdapter;
    /**
     * These listeners are built once per activity with this instance; createFirstPageCallback and
     * createNextPageCallback hand out the same objects instead of new ones.
     */
    HeaderScrollHelper headerHelper = new ClassHeaderScrollHelper(this, this);
    private DoubleGridListener gridScrollListener = new IconGridListener(this);
    private ResultCallback groupLoadListener = new FirstPageLoadCallback(this);
    private ResultCallback resourceLoadListener = new NextPageLoadCallback(this);

    /**
     * Static and given the activity explicitly, so it can run from code outside the instance. With
     * no screen groups it hides the list, shows the error text and requests the groups again; with
     * groups it shows the list and hides the error.
     */
    static void onFirstPageLoaded(LSClassActivity activity) {
        if (activity.screenGroups.size() == 0) {
            activity.progressView.setVisibility(View.GONE);
            activity.insideLayout.setVisibility(View.VISIBLE);
            activity.closedView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);
            ResourceManager.getInstance(activity).getScreenGroups("0");
        } else {
            activity.progressView.setVisibility(View.GONE);
            activity.insideLayout.setVisibility(View.VISIBLE);
            activity.closedView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.GONE);
        }
        // Nine resources fill exactly three rows of three, so the footer only stays visible from
        // the tenth resource on.
        if (activity.getResourceList().size() <= 9) {
            activity.footerView.setVisibility(View.GONE);
        }
        // Clearing both flags here lets the next page be requested again.
        activity.requesting = false;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        } else {
            // The first time, the adapter is built over the list ResourceManager holds for the
            // current type, then attached to the list view.
            activity.adapter = new ResourceAdapter(activity, activity.screenWidth, activity.screenHeight,
                    ResourceManager.getInstance(activity).getResourceList(activity.getResourceType()));
            activity.adapter.initData();
            activity.listView.setAdapter(activity.adapter);
        }
        activity.listView.setEnabled(true);
        activity.loadingInProgress = false;
    }

    /**
     * Finishes a next-page load: it takes the adapter out of its loading state, redraws it and
     * clears both loading flags so paging can continue.
     */
    static void onNextPageLoaded(LSClassActivity activity) {
        if (activity.getResourceList().size() <= 9) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.requesting = false;
        if (activity.adapter != null) {
            activity.adapter.setLoading(false);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        // Message code 1 is delivered to handler one second (1000 ms) after this page finishes.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessageDelayed(message, 1000L);
        activity.loadingInProgress = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs entry into the classification with the current type, which getResourceType reads
        // from the intent at this point.
        DataCollector2.getInstance(this).trackEvent(getString(ResourceHelper.getStringRes
                (this, "module_content")), getString(ResourceHelper.getStringRes(this, "event_enter_classification")), getResourceType());
        settingsView = (SettinsView) findViewById(ResourceHelper.getIdRes(this, "class_layout_settings"));
        settingsView.setOnClickListener(this);
        backImage = (ImageView) findViewById(ResourceHelper.getIdRes(this, "class_image_back"));
        backImage.setOnClickListener(this);
        searchImage = (ImageView) findViewById(ResourceHelper.getIdRes(this, "class_image_search"));
        searchImage.setOnClickListener(this);
        topImage = (ImageView) findViewById(ResourceHelper.getIdRes(this, "class_image_top"));
        topImage.setOnClickListener(this);
        iconGrid = (HorizontalDoubleGridView) findViewById(ResourceHelper.getIdRes(this, "class_grid_icons"));
        frameLayout = (RelativeLayout) findViewById(ResourceHelper.getIdRes(this, "class_frame"));
        initBanner();
        screenGroups = ResourceManager.getInstance(this).getScreenGroups("0");
        // Four icons per row, separated by 1dp gaps
        int itemWidth = (screenWidth - ConvertUtils.dipToPx(this, 1.0f) * 3) / 4;
        // Linear search for a group whose type id equals the current resource type; an empty group
        // list leaves hasCurrent false.
        int i = 0;
        boolean hasCurrent = false;
        while (true) {
            if (i < screenGroups.size()) {
                if (getResourceType().equals(((ScreenGroup) screenGroups.get(i)).getTypeId())) {
                    hasCurrent = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (hasCurrent) {
            // Cells are square with side itemWidth: on a 1080 px wide screen at density 3, (1080 −
            // 3·3) / 4 = 267 px.
            groupAdapter = new PagerPointAdapter(this, itemWidth, itemWidth, screenGroups);
            groupAdapter.setListener(new GroupItemClickListener(this, itemWidth));
            iconGrid.populate(groupAdapter, itemWidth, itemWidth, 1);
            // With a matching group, the header helper receives the banner, the icon grid and the
            // list together.
            headerHelper.attach(bannerContainer, iconGrid, listView, true);
        } else {
            // Without a matching group the icon grid is not populated; the banner goes straight
            // into the frame at full width and wrapped height, and the helper gets only the banner
            // and the list.
            bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(bannerContainer);
            headerHelper.attach(bannerContainer, listView, false);
        }
        headerHelper.refresh();
        // The footer is added before setAdapter, because older Android ListView versions accept
        // footers only before an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        if (getResourceList().size() <= 9) {
            footerView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(this);
        iconGrid.setListener(gridScrollListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener drops the GroupItemClickListener, which was built with this
        // activity.
        if (groupAdapter != null) {
            groupAdapter.setListener(null);
        }
        if (bannerContainer != null && bannerView != null) {
            bannerView.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty group list means no groups are cached yet: the loading view is shown and the
        // groups are requested again, and handleBroadcast reacts when screen_group_loaded arrives.
        if (screenGroups.size() == 0) {
            showLoading();
            ResourceManager.getInstance(this).getScreenGroups("0");
        }
        // The settings view is refreshed on every resume, not only the first.
        settingsView.refresh();
    }

    @Override
    protected final void loadData() {
        TextView title = (TextView) findViewById(ResourceHelper.getIdRes(this, "class_text_title"));
        List<CommonResource> list;
        if (resourceName != null) {
            title.setText(resourceName);
        } else {
            title.setText(getIntent().getExtras().getString("comResourceName"));
        }
        list = getResourceList();
        if (adapter == null) {
            adapter = new ResourceAdapter(this, screenWidth, screenHeight, list);
            adapter.initData();
        }
        // A null or non-empty group list shows the icon grid; only an empty list starts another
        // group request.
        if (screenGroups == null || screenGroups.size() != 0) {
            if (iconGrid != null) {
                iconGrid.setVisibility(View.VISIBLE);
            }
        } else {
            ResourceManager.getInstance(this).getScreenGroups("0");
        }
        // A null or non-empty resource list shows the footer and returns. An empty list asks for
        // page 1 with 18 items, six rows of three, and groupLoadListener receives the result.
        if (list == null || list.size() != 0) {
            showFooter();
            return;
        }
        ResourceManager.getInstance(this).loadResources(getResourceType(), 1, 18, null, groupLoadListener);
        showLoading();
    }

    @Override
    protected final void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        // After the groups load, the icon grid is redrawn; with no resources cached the next page
        // is loaded, and otherwise only the footer is shown.
        if ("screen_group_loaded".equals(action)) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
            if (getResourceList().size() == 0) {
                showLoading();
                loadNextPage();
                return;
            } else {
                showFooter();
                return;
            }
        }
        if ("screen_resource_type_change".equals(action)) {
            String id = intent.getExtras().getString("key_id");
            // The name is stored before the type comparison, so it changes even when the type
            // stays the same.
            resourceName = intent.getExtras().getString("key_name");
            // A broadcast for the type already shown causes no reload.
            if (getResourceType().equals(id)) {
                return;
            }
            // Replacing the field makes getResourceType and getResourceList answer for the new
            // type from here on.
            resourceType = id;
            // loadOver is reset for the new type; onItemClick passes it on to the detail screen.
            loadOver = false;
            DataCollector2.getInstance(this).trackEvent(getString(ResourceHelper.getStringRes(this, "module_content")),
                    getString(ResourceHelper.getStringRes(this, "event_enter_classification")), resourceType);
            TextView title = (TextView) findViewById(ResourceHelper.getIdRes(context, "class_text_title"));
            title.setText(resourceName);
            try {
                // The footer is removed here and added again below, so the list never holds it
                // twice.
                listView.removeFooterView(footerView);
            } catch (Exception e) {
            }
            try {
                listView.removeAllViews();
            } catch (Exception e2) {
            }
            List<CommonResource> list = getResourceList();
            topImage.setVisibility(View.GONE);
            // A fresh adapter over the new type's list replaces the old one; it is attached to the
            // list further down, after the footer.
            adapter = new ResourceAdapter(context, screenWidth, screenHeight, list);
            adapter.initData();
            // Only an empty cached list triggers a request for page 1 of 18 items.
            if (list != null && list.size() == 0) {
                ResourceManager.getInstance(context).loadResources(getResourceType(), 1, 18, null, groupLoadListener);
            }
            headerHelper.refresh();
            // The old banner is released, removed and nulled, so initBanner builds a new one with
            // the new type's banner URLs.
            if (bannerContainer != null && bannerView != null) {
                bannerView.release();
                bannerContainer.removeAllViews();
                bannerView = null;
            }
            initBanner();
            // The footer starts hidden and becomes visible only when more than nine resources,
            // three full rows, are cached.
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            showFooter();
            if (list != null && list.size() > 9) {
                footerView.setVisibility(View.VISIBLE);
            }
            // Both flags are cleared so paging can start over for the new type.
            loadingInProgress = false;
            requesting = false;
            iconGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void registerActions(IntentFilter intentFilter) {
        // These are the two actions that handleBroadcast handles.
        intentFilter.addAction("screen_resource_type_change");
        intentFilter.addAction("screen_group_loaded");
    }

    @Override
    protected final String getResourceType() {
        // The intent's comResourceType is read only while the field is null; after a type change
        // the field keeps the new id.
        if (resourceType == null) {
            resourceType = getIntent().getStringExtra("comResourceType");
        }
        return resourceType;
    }

    @Override
    protected final List getResourceList() {
        // Fetched anew on every call, so the result always follows the current type.
        return ResourceManager.getInstance(this).getResourceList(getResourceType());
    }

    @Override
    protected final ResultCallback createFirstPageCallback() {
        return groupLoadListener;
    }

    @Override
    protected final ResultCallback createNextPageCallback() {
        return resourceLoadListener;
    }

    @Override
    protected final void loadVisibleBitmaps() {
        if (adapter != null) {
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            if (firstPosition <= lastPosition) {
                List<CommonResource> list = getResourceList();
                int i = 0;
                for (; firstPosition <= lastPosition; firstPosition++) {
                    int row = firstPosition - listView.getHeaderViewsCount();
                    View itemView = listView.getChildAt(i);
                    i++;
                    if (itemView != null) {
                        GridViewHolder vh = (GridViewHolder) itemView.getTag();
                        if (vh != null) {
                            // Each row holds three resources
                            if (row * 3 >= list.size()) {
                                // A return here ends the whole method, skipping any later rows,
                                // which lie even further past the end of the list.
                                return;
                            }
                            // Each bitmap is requested at a third of the screen's width and
                            // height.
                            Bitmap bmp = ResourceManager.getInstance(this).getBitmap(list.get(row * 3),
                                    screenWidth / 3, screenHeight / 3);
                            vh.firstImage.setImageBitmap(bmp);
                            // Example: with 7 resources, row 2 starts at index 6; that image is
                            // set, then 7 <= 7 stops before the second slot.
                            if (list.size() <= row * 3 + 1) {
                                return;
                            }
                            bmp = ResourceManager.getInstance(this).getBitmap(list.get(row * 3 + 1),
                                    screenWidth / 3, screenHeight / 3);
                            vh.secondImage.setImageBitmap(bmp);
                            if (list.size() <= row * 3 + 2) {
                                return;
                            }
                            bmp = ResourceManager.getInstance(this).getBitmap(list.get(row * 3 + 2),
                                    screenWidth / 3, screenHeight / 3);
                            vh.thirdImage.setImageBitmap(bmp);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == settingsView) {
            startActivity(new Intent(this, SettingsActivity.class));
            return;
        }
        if (view == backImage) {
            finish();
            return;
        }
        if (view == searchImage) {
            startActivity(new Intent(this, SearchResourceActivity.class));
            // The adapter is redrawn after the search screen is started.
            adapter.notifyDataSetChanged();
            return;
        }
        if (view == topImage) {
            // The scroll distance adds the grid height and headerCount rows with their dividers,
            // then subtracts the first child's top offset. Example: grid 400, first visible
            // position 5 (headerCount 4), divider 2, row 300, top −50 gives 400 + 8 + 1200 + 50 =
            // 1658 px.
            view = listView.getChildAt(0);
            int childHeight = view.getHeight();
            int head = view.getTop();
            int gridH = iconGrid.getHeight();
            int headerCount = listView.getFirstVisiblePosition() - 1;
            int distance = gridH + (listView.getDividerHeight() * headerCount) + (headerCount * childHeight) - head;
            // The list scrolls up by three times that distance over 300 ms.
            listView.smoothScrollBy(-distance * 3, 300);
            // After 280 ms, just before the 300 ms scroll ends, ScrollToTopRunnable runs with the
            // first child view.
            new Handler().postDelayed(new ScrollToTopRunnable(this, view), 280L);
            topImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row holds three resources, so the resource index is row·3 + column.
        int row = position - listView.getHeaderViewsCount();
        Bundle bundle = new Bundle();
        // Pick the column from the horizontal touch position
        int column;
        // Example: with a 1080 px wide screen, lastX below 360 picks column 0, above 720 picks
        // column 2, and anything in between picks column 1.
        if (lastX < screenWidth / 3) {
            column = 0;
        } else if (lastX > screenWidth / 3 * 2) {
            column = 2;
        } else {
            column = 1;
        }
        // This check skips taps on the empty cells of a partly filled last row.
        if (row * 3 + column < getResourceList().size()) {
            bundle.putInt("comResourcePosition", column + row * 3);
            bundle.putString("comResourceType", getResourceType());
            bundle.putBoolean("load_resource_over", loadOver);
            Intent intent = new Intent(this, DetailBroadCast.class);
            intent.putExtras(bundle);
            // Types "-4" and "-3" start the detail screen through getParent(), the activity that
            // hosts this one when it is embedded as a child.
            if (!getResourceType().equals("-4") && !getResourceType().equals("-3")) {
                startActivity(intent);
            } else {
                getParent().startActivity(intent);
            }
        }
    }

    private void initBanner() {
        // The container is inflated once and reused when the banner is rebuilt after a type
        // change.
        if (bannerContainer == null) {
            bannerContainer = (LinearLayout) LayoutInflater.from(this).inflate(
                    ResourceHelper.getLayoutRes(this, "layout_entranceview"), null);
        }
        if (bannerView == null) {
            bannerView = new BannerEntranceView(this, "1069", "translate");
        }
        // If the banner has no layout params, addView gives it LinearLayout defaults, and the cast
        // below relies on that.
        bannerContainer.addView(bannerView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        int margin = ConvertUtils.dipToPx(this, 5.0f);
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        bannerView.setLayoutParams(params);
        // Banner URLs are looked up by the current type; a null or empty list releases the banner
        // instead of starting it.
        List<String> banners = BannerConfigStore.getInstance(this).getBannerUrls(getResourceType());
        if (banners == null || banners.size() == 0) {
            bannerView.release();
        } else {
            bannerView.start(banners.toArray(new String[banners.size()]));
        }
    }
}
