/*
 * Shows one type of resource as a paged list whose rows each hold three items, with loading,
 * closed and error states. onCreate binds the views, registers a receiver for a fixed set of
 * actions plus any the subclass adds, then calls the subclass's loadData. loadNextPage asks
 * ResourceManager for pages of 18 and hands back either the first-page or the next-page callback
 * from the subclass. Broadcasts, the retry click and onResume reload data or refresh the adapter,
 * and onStop recycles the bitmaps of the visible rows.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.adapter.GridViewHolder;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.screensaver.view.content.view.DetailDialogHelper;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Subclasses supply the resource type, its list, the two page callbacks, loadData and handling for
 * any extra broadcast actions.
 */
public abstract class LSBaseTypeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	protected ImageView progressView;
	protected WebSocketView closedView;
	protected RelativeLayout insideLayout;
	protected TextView errorText;

	protected ListView listView;
	protected ResourceAdapter adapter = null;
	/**
	 * Set by loadNextPage, and cleared when this type's resources change or when the list size has
	 * changed since onStop.
	 */
	protected boolean loadingInProgress = false;
	protected boolean refreshEnabled = true;
	protected boolean canLoadMore = true;			//是否能继续加载更多
	protected boolean requesting = false;			//正在请求中（网络请求）
	protected boolean loadOver = false;
	/**
	 * Cleared in onStop and set in onResume, so a web socket refresh reloads only while the
	 * activity is in the foreground.
	 */
	protected boolean resumed = true;
	protected SharedPreferences preferences;
	/**
	 * onItemClick compares this x position against the column widths to pick which of the row's
	 * three items was tapped.
	 */
	protected int lastX;
	protected int screenWidth;
	protected int screenHeight;
	
	private DetailDialogHelper toaster;
	/**
	 * List size saved in onStop; onResume compares it with the current size to reset the footer
	 * after the list grew or shrank.
	 */
	private int lastSize = 0;
	
	protected View footerView;
	protected View loadingLayout;
	protected TextView loadFailText;
	
	public LSBaseTypeActivity() {
		super();
	}
	
	/**
	 * The receiver posts message 1 here when a preview has loaded.
	 */
	protected Handler handler = new MessageHandler(this);
	
	protected abstract void handleBroadcast(Context context, Intent intent);
	protected abstract void registerActions(IntentFilter filter);
	
	/**
	 * Acts only when the given type matches this activity's type: it ends the request, turns off
	 * load-more, shows a toast and drops the footer. Any exception is caught and printed.
	 */
	protected final void showNoResource(String resourceType) {
		if(resourceType.equals(getResourceType())) {
			try {
				requesting = false;
				if(adapter != null){
					adapter.setLoadMoreEnabled(false);
					adapter.notifyDataSetChanged();
				}
				toaster.showToast(LSBaseTypeActivity.this, getResources().getString(ResourceHelper.getStringId(LSBaseTypeActivity.this, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
				listView.removeFooterView(footerView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	protected abstract String getResourceType();
	protected abstract List getResourceList();
	protected abstract ResultCallback createFirstPageCallback();
	protected abstract ResultCallback createNextPageCallback();
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 预览图加载完成
			if("screen_s_preview_loaded".equals(action)){
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			} 
			// 单个资源删除或zip包加载完成
			else if (action.equals("screen_resource_deleted") || "screen_resource_zip_loaded".equals(action)) {
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			} 
			// 收到服务端或者下载网络错误消息，此处不处理
			else if("server_err".equals(action) || "download_err".equals(action) || "screen_resource_nomore".equals(action)) {
			}
			// WebSocket刷新
			else if("screen_web_socket_refresh".equals(action)) {
				if(resumed) {
					showLoading();
					loadData();
				}
			} 
			// 当前类型的资源发生变化时刷新
			else if ("screen_resource_changed".equals(action)) {
				String value = intent.getStringExtra("value");
				// A change to another resource type is ignored; for this type the footer goes back
				// to its loading view so more pages can be requested.
				if(value != null && value.equals(getResourceType())) {
					if(adapter != null) {
						adapter.notifyDataSetChanged();
					}
					loadingInProgress = false;
					loadingLayout.setVisibility(View.VISIBLE);
					loadFailText.setVisibility(View.GONE);
				}
			}
			// 扩展接口
			else {
				// Only actions the subclass added in registerActions can reach this branch.
				handleBroadcast(context, intent);
			}
		}
	};
	
	protected abstract void loadData();
	
	/**
	 * 加载下一页数据
	 */
	protected final void loadNextPage() {
		loadingInProgress = true;
		requesting = true;
		// 第一次请求数据
		if(getResourceList().size() == 0) {
			ResourceManager.getInstance(this).requestResources(getResourceType(), 1, 18, null, createFirstPageCallback());
		} else {
			// Gives ceil(size / 18) + 1, the page after the last loaded one; for example, size 18
			// gives 17 / 18 + 2 = 2, and size 19 gives 18 / 18 + 2 = 3.
			int nextPage = (getResourceList().size() - 1) / 18 + 2;
			ResourceManager.getInstance(this).requestResources(getResourceType(), nextPage, 18, null, createNextPageCallback());
		}
	}
	
	/**
	 * Sets images on the rows now on screen. Visible row i shows resources 3i, 3i+1 and 3i+2, and
	 * child views are indexed from 0 at the first visible row. The loop stops at the first index
	 * past the list; with 7 resources, row 2 fills its first image from index 6 and then stops,
	 * since 7 is not less than the size.
	 */
	protected void loadVisibleBitmaps() {
		if(adapter != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getLastVisiblePosition();
			// Returns when there is no visible range to fill.
			if(firstVisiblePosition > lastVisiblePosition) {
				return;
			}
			List resourceList = getResourceList();
			for(int i = firstVisiblePosition,count = 0; i<= lastVisiblePosition; i++,count++){
				View view = listView.getChildAt(count);
				if(view != null) {
					GridViewHolder holder = (GridViewHolder)view.getTag();
					if(holder != null){
						if(3 * i >= resourceList.size()) {
							break ;
						}
						holder.firstImage.setImageBitmap(ResourceManager.getInstance(LSBaseTypeActivity.this).getBitmap(
								(CommonResource)resourceList.get(3 * i), screenWidth / adapter.COLUMN, screenHeight / adapter.COLUMN));
						if(resourceList.size() <= (3 * i + 1)){
							break ;
						}
						holder.secondImage.setImageBitmap(ResourceManager.getInstance(LSBaseTypeActivity.this).getBitmap(
								(CommonResource)resourceList.get(3 * i + 1), screenWidth / adapter.COLUMN, screenHeight / adapter.COLUMN));
						if(resourceList.size() <= (3 * i + 2)){
							break ;
						}
						holder.thirdImage.setImageBitmap(ResourceManager.getInstance(LSBaseTypeActivity.this).getBitmap(
								(CommonResource)resourceList.get(3 * i + 2), screenWidth / adapter.COLUMN, screenHeight / adapter.COLUMN));
					}
				}
			}
		}
	}
	
	/**
	 * Each of the four show methods sets all five views, and only showFooter makes the footer
	 * visible.
	 */
	protected final void showLoading() {
		insideLayout.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.VISIBLE);
		closedView.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}
	
	protected final void showFooter() {
		insideLayout.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		closedView.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		footerView.setVisibility(View.VISIBLE);
	}
	
	protected final void showClosedState() {
		insideLayout.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		closedView.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);
	}
	
	protected final void showErrorState() {
		insideLayout.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		closedView.setVisibility(View.GONE);
		errorText.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		// 加载失败监听(点击重试加载数据)
		if(loadFailText == view){
			loadingLayout.setVisibility(View.VISIBLE);
			loadFailText.setVisibility(View.GONE);
			loadNextPage();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout and view ids are looked up by name through ResourceHelper rather than through
		// generated constants.
		setContentView(ResourceHelper.getLayoutId(this, "activity_class"));
		
		closedView = (WebSocketView)findViewById(ResourceHelper.getId(this, "class_layout_web_closed"));
		errorText = (TextView)findViewById(ResourceHelper.getId(this, "class_text_service_err"));
		insideLayout = (RelativeLayout)findViewById(ResourceHelper.getId(this, "calss_layout_inside"));
		progressView = (ImageView)findViewById(ResourceHelper.getId(this, "class_progress_wait"));
		listView = (ListView)findViewById(ResourceHelper.getId(this, "class_list_resource"));
		footerView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_footerview"),null);
		ImageView footerProgress = (ImageView)footerView.findViewById(ResourceHelper.getId(this, "footerview_pro"));
		footerProgress.getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(footerProgress));
		loadingLayout = footerView.findViewById(ResourceHelper.getId(this, "footview_layout_loading"));
		loadFailText = (TextView)footerView.findViewById(ResourceHelper.getId(this, "footview_load_fail"));
		// The footer is inflated here but not added to the list in this class; showNoResource and
		// onDestroy remove it from the list.
		loadFailText.setOnClickListener(this);
		
		toaster = new DetailDialogHelper();
		
		preferences = getSharedPreferences("bgs_choose_xml", MODE_PRIVATE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_s_preview_loaded");
		filter.addAction("screen_resource_deleted");
		filter.addAction("screen_resource_zip_loaded");
		filter.addAction("server_err");
		filter.addAction("download_err");
		filter.addAction("screen_resource_nomore");
		filter.addAction("screen_web_socket_refresh");
		filter.addAction("screen_resource_changed");
		// The subclass adds its actions before registration, so the receiver gets them as well.
		registerActions(filter);
		// 注册广播
		registerReceiver(receiver, filter);
		
		// Called last, once every view field the state methods use has been bound.
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		closedView.release();
		if (adapter != null) {
			adapter.recycle();
			adapter = null;
		}
		
		if (listView != null) {
			try {
				listView.setOnTouchListener(null);
				listView.setOnItemClickListener(null);
				listView.setOnScrollListener(null);
				listView.removeFooterView(footerView);
				// Exceptions during list teardown are ignored.
				listView.removeAllViewsInLayout();
			} catch (Exception e) {}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Bundle bundle = new Bundle();
		int detailIndex;
		// Works out the tapped column from lastX. Shift binds looser than division, so the right
		// bound is (screenWidth / COLUMN) * 2; if the width is 1080 and COLUMN is 3, x = 100 gives
		// 0, x = 500 gives 1 and x = 800 gives 2.
		if (lastX < screenWidth / adapter.COLUMN) {
			detailIndex = 0;
		} else if (lastX > screenWidth / adapter.COLUMN << 1) {
			detailIndex = 2;
		} else {
			detailIndex = 1;
		}
		// A tap on an empty cell in a short last row fails this bounds check and opens nothing.
		if (position * adapter.COLUMN + detailIndex < getResourceList().size()) {
			bundle.putInt("comResourcePosition", detailIndex + position * adapter.COLUMN);
			bundle.putString("comResourceType", getResourceType());
			// 是否已经加载了所有数据
			bundle.putBoolean("load_resource_over",loadOver);
			Intent intent = new Intent(this,DetailBroadCast.class);
			intent.putExtras(bundle);
			// "-4"类型由父Activity启动详情页
			if(getResourceType().equals("-4")) {
				getParent().startActivity(intent);
			} else {
				startActivity(intent);
			}
		}
		
	}
	/**
	 * Returns true, consuming the key, only for menu on types other than "-4"; back finishes those
	 * types, and every other path returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU : {
			// 非"-4"类型时屏蔽menu键
			if(!getResourceType().equals("-4")){
				return true;
			}
		}break;
		case KeyEvent.KEYCODE_BACK : {
			if(!getResourceType().equals("-4")) {
				finish();
			}
		}break;
		}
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
		// Adds a new pre-draw listener on the progress view each time the activity resumes.
		progressView.getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(progressView));
		TCAgent.onResume(this);
		resumed = true;
		// A hidden inner layout means the closed or error state is showing, so with a network
		// connection the page is loaded again.
		if (insideLayout != null && insideLayout.getVisibility() != View.VISIBLE && ConvertUtils.isNetworkConnected(LSBaseTypeActivity.this)) {
			showLoading();
			loadNextPage();
		} else {
			if(adapter != null) {
				adapter.notifyDataSetChanged();
				// The footer is reset only when both sizes are nonzero and differ, and the new
				// size is stored for the next check.
				if(lastSize != 0 && getResourceList().size() != 0 && lastSize != getResourceList().size()){
					lastSize = getResourceList().size();
					loadingInProgress = false;
					loadingLayout.setVisibility(View.VISIBLE);
					loadFailText.setVisibility(View.GONE);
				}
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		resumed = false;
		// Saved for onResume's size comparison.
		lastSize = getResourceList().size();
		// 释放列表中已经加载的图片在堆内存储的Bitmap
		int childCount = listView.getChildCount();
		for (int i = 0 ;i < childCount ;i++) {
			if(listView.getChildAt(i) != null){
				if(listView.getChildAt(i).getTag() != null) {
					ImageView firstImage = ((GridViewHolder)listView.getChildAt(i).getTag()).firstImage;
					if(firstImage != null && null != firstImage.getDrawable()) {
						BitmapDrawable drawable = (BitmapDrawable)firstImage.getDrawable();
						Bitmap bitmap = drawable.getBitmap();
						if(bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						firstImage.setImageBitmap(null);
						firstImage.setImageDrawable(null);
					}
					ImageView secondImage = ((GridViewHolder)listView.getChildAt(i).getTag()).secondImage;
					if(secondImage != null && null != secondImage.getDrawable()) {
						BitmapDrawable drawable = (BitmapDrawable)secondImage.getDrawable();
						Bitmap bitmap = drawable.getBitmap();
						if(bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						secondImage.setImageBitmap(null);
						secondImage.setImageDrawable(null);
					}
					ImageView thirdImage = ((GridViewHolder)listView.getChildAt(i).getTag()).thirdImage;
					if(thirdImage != null && null != thirdImage.getDrawable()) {
						BitmapDrawable drawable = (BitmapDrawable)thirdImage.getDrawable();
						Bitmap bitmap = drawable.getBitmap();
						if(bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
						thirdImage.setImageBitmap(null);
						thirdImage.setImageDrawable(null);
					}
				}
			}
		}
	}
}
