/*
 * Shows a paged list of resources of one type, held by ResourceManager under the type from the
 * "comResourceType" extra. onCreate builds the adapter over that shared list, inserts one rotating
 * entrance entry, and wires the touch, click and scroll listeners. loadData requests 18 items per
 * page: the first page reports to RequestCallback and later pages to TileLoadCallback, and both
 * update the list and adapter state when results arrive. Scrolling to the last row triggers the
 * next page, while touch scrolling and flinging put the adapter into loading mode.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.tool.ResourceHelper;

import java.util.List;

public class LSTileActivity extends LSBaseTypeActivity implements
		OnTouchListener, OnScrollListener {
	/**
	 * Both callbacks are created once with this activity and returned by the create*Callback
	 * overrides, so every request of one kind reports to the same object.
	 */
	private ResultCallback firstPageListener = new RequestCallback(this);

	private ResultCallback nextPageListener = new TileLoadCallback(this);

	private String resourceType;

	// Called when the first page of resources has been loaded
	final void onFirstPageLoaded() {
		showFooter();
		// With nine or fewer items, the footer shown just above is hidden again.
		if (getResourceList().size() <= 9) {
			footerView.setVisibility(View.GONE);
		}
		requesting = false;
		// Reuses the adapter when onCreate already made one; otherwise creates it over
		// ResourceManager's list for this type.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ResourceAdapter(this, screenWidth, screenHeight,
					ResourceManager.getInstance(this).getResourceList(getResourceType()));
			listView.setAdapter(adapter);
		}
		listView.setEnabled(true);
		// Clearing both flags lets the list accept another page request.
		loadingInProgress = false;
	}

	@Override
	protected final void loadData() {
		// An empty list means nothing has loaded yet, so page 1 is requested and the loading view
		// is shown.
		if (getResourceList().size() == 0) {
			ResourceManager.getInstance(this).loadPage(getResourceType(), 1,
					18, null,
					firstPageListener);
			showLoading();
		} else {
			// The next page number comes from the count already loaded at 18 per page. For
			// example, 18 items give 17/18 + 2 = 2, and 36 items give 35/18 + 2 = 3.
			int page = (getResourceList().size() - 1)
					/ 18 + 2;
			ResourceManager.getInstance(this).loadPage(getResourceType(), page,
					18, null,
					nextPageListener);
            progressView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void handleBroadcast(Context context, Intent intent) {
	}

	@Override
	protected final void registerActions(IntentFilter filter) {

	}

	@Override
	protected final String getResourceType() {
		// Read once from the intent and cached, so later calls return the same value.
		if (resourceType == null) {
			resourceType = getIntent().getStringExtra(
					"comResourceType");
		}
		return resourceType;
	}

	@Override
	protected final List getResourceList() {
		return ResourceManager.getInstance(this).getResourceList(getResourceType());
	}

	@Override
	protected final ResultCallback createFirstPageCallback() {
		return firstPageListener;
	}

	@Override
	protected final ResultCallback createNextPageCallback() {
		return nextPageListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(
				ResourceHelper.getId(this,
						"class_layout_header")).setVisibility(View.GONE);
		findViewById(
				ResourceHelper.getId(this,
						"class_grid_icons")).setVisibility(View.GONE);
		ViewGroup.LayoutParams params = findViewById(ResourceHelper.getId(this, "calss_layout_inside")).getLayoutParams();
		((LinearLayout.LayoutParams)params).setMargins(0, ConvertUtils.dp2px(this, 5f), 0, 0);
		// The adapter wraps the list held by ResourceManager, so pages loaded later appear after
		// notifyDataSetChanged without replacing the list.
		List list = ResourceManager.getInstance(this).getResourceList(getResourceType());
		adapter = new ResourceAdapter(this, screenWidth, screenHeight, list);
		int position = 0;
		// Type "-4" selects group "777" and preference key "entrance_new_view_id"; any other type
		// uses "999" and "entrance_hot_view_id".
		boolean isNewsResource = getResourceType().equals("-4");
		String key = null;
		String group = null;
		try {
			group = isNewsResource ? "777" : "999";
			key = isNewsResource ? "entrance_new_view_id" : "entrance_hot_view_id";
			List<Entry> entrys = 
					ConvertUtils.getEntries(this.getApplicationContext(), group);
			if (entrys != null && entrys.size() > 0) {
				int index = preferences.getInt(key, -1);
				// Rotates through the entries across launches. With 3 entries, a stored -1
				// (nothing shown yet) gives 0, a stored 0 gives 1, and a stored 2 wraps to 0.
				position = index < entrys.size() - 1 ? index + 1 : 0;
				Entry entry = ConvertUtils.getEntries(this.getApplicationContext(), group).get(position);
				EntranceItemView freedomView = new EntranceItemView(this,
						entry, "mobi_h_entrance_item_fill");
				adapter.addEntrance(freedomView, entry);
					String row = entry.getIntent()
							.getStringExtra("index");
					if (row != null && row.equals("-1")) {
						// An index of "-1" is replaced by a random row: (random * 100) % 15 + 2,
						// truncated, lands between 2 and 16.
						row = String.valueOf((int)((Math
								.random() * 100) % 15 + 2));
					}
					adapter.setIndex(row);
	
				// Stores the position just shown so the next launch picks the following entry.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt(key, position);
				editor.commit();
			}
            
		} catch (Exception e) {
			
		}
		// On older Android versions a footer only appears if it is added before setAdapter.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		
		// With fewer than six items, the footer is hidden.
		if (getResourceList().size() < 6) {
			footerView.setVisibility(View.GONE);
		}
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes are ignored while the progress view is showing.
        if (progressView.getVisibility() != View.VISIBLE) {
            // Reaching the last row while no load is running fetches the next page.
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && loadingInProgress == false) {
                loadVisibleBitmaps();

                // 加载下一页
                loadNextPage();
                canLoadMore = true;
            } else {
                // When scrolling stops, images for the visible rows are loaded and message what=1
                // goes to the handler. During a touch scroll or fling, the adapter is put in
                // loading mode and canLoadMore is cleared.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    canLoadMore = true;
                    loadVisibleBitmaps();
                    adapter.setLoading(false);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    adapter.setLoading(true);
                    canLoadMore = false;
                } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                    adapter.setLoading(true);
                    canLoadMore = false;
                }
            }
        }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// refreshEnabled is false while a finger is down and true after it lifts. Every event also
		// stores its x position in lastX.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			refreshEnabled = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			refreshEnabled = true;
		}

		lastX = (int) event.getX();

		// Returning false leaves the event to the list, so scrolling and item clicks still work.
		return false;
	}
}
