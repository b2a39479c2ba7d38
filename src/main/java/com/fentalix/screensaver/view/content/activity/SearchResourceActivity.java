/*
 * Searches resources by typed text or by a keyword tapped in a floating keyword flow, and shows
 * the results three per row in a ListView. Starting a search shows a wait dialog, which may carry
 * a rotating ad. It then clears the shared "-11" list in ResourceManager and requests page 1 with
 * 18 items; reaching the last row requests further pages through search. Static helpers take the
 * activity as an argument so other classes can update its flags, footer and keyword flow. The
 * flags loadingMore, searching, scrollIdle and isTouchFinished decide when the list may be redrawn
 * or extended, and ResourceChangeReceiver reads and writes them too.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.view.content.adapter.GridViewHolder;
import com.fentalix.screensaver.view.content.adapter.ResourceAdapter;
import com.fentalix.screensaver.view.content.view.DetailDialogHelper;
import com.fentalix.screensaver.view.content.view.DialogFactory;
import com.fentalix.screensaver.view.content.view.SearchFlow;
import com.fentalix.tool.ResourceHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Random;

public class SearchResourceActivity extends Activity implements
		OnClickListener, OnTouchListener, OnScrollListener,
		OnItemClickListener {
	/**
	 * Pool the keyword flow draws from; when it is null or empty, refreshKeywordFlow and
	 * reshuffleKeywordFlow leave the flow as it is.
	 */
	public String[] keywords;

	private EditText inputSearchWord;
	ImageView imageGo;

	SearchFlow keywordFlow;

	ListView resultList;
	ResourceAdapter resultListAdapter;

	/**
	 * Last x coordinate seen by onTouch, used by onItemClick to tell which of a row's three images
	 * was tapped.
	 */
	private int mTouchX;
	private int mScreenWidth;
	/**
	 * True while a page request is outstanding, which keeps onScrollStateChanged from requesting
	 * another page; ResourceChangeReceiver clears it on a search-type changed broadcast.
	 */
	boolean loadingMore = false;
	/**
	 * Set by search and by the go button, and cleared by onSearchLoadOver and clearSearching;
	 * while it is true, idle scrolling and preview broadcasts do not redraw the list.
	 */
	boolean searching = false;
	boolean scrollIdle = true;
	/**
	 * False from ACTION_DOWN to ACTION_UP in onTouch, so the list is not redrawn under a finger.
	 */
	boolean isTouchFinished = true;
	/**
	 * searchPage is the page last requested: the go button resets it to 1, each further load adds
	 * one, and a failed load subtracts one so a retry asks for that page again.
	 */
	int searchPage, pendingImageRefresh = 0;// pending refresh for prod
											// image
	DetailDialogHelper toaster;
	private SharedPreferences mPreference;

	/**
	 * Set when the wait dialog is shown, and cleared when onSearchLoadFailed dismisses it or when
	 * clearDialogShow is called.
	 */
	boolean dialogShow = false;// judge if dialog has shown,so that dialog shows
								// only once

	View footView;
	/**
	 * Footer children: the spinner row and the tap-to-retry text; each place that sets them shows
	 * one and hides the other.
	 */
	View lltLoad;
	TextView tvLoadFailed;

	/**
	 * Receives the message 2 that ResourceChangeReceiver posts three seconds after a deferred
	 * preview redraw.
	 */
	Handler handler = new SearchHandler(this);

	// last advertisement index
	private int lastActivityIndex = 0;
	ImageView imgNoResult;
	private View adView;
	int loadFailedCounts = 0;
	Dialog gifDialog;

	/**
	 * Set when onSearchLoadOver reports the end of the results, and passed to the detail screen as
	 * load_resource_over.
	 */
	boolean resourceLoadOver = false;

	/**
	 * Requests up to 18 results of the current searchPage for the typed text into the shared "-11"
	 * list, so callers adjust searchPage first. Setting loadingMore keeps scrolling from
	 * requesting a duplicate page while this one loads.
	 */
	final void search() {
		loadingMore = true;
		searching = true;
		ResourceManager.getInstance(this).loadResources(
				"-11", searchPage, 18,
				inputSearchWord.getText().toString(),
				new LoadMoreListener(this));
	}

	// all search results are loaded: show the proper toast and drop the footer
	static void onSearchLoadOver(SearchResourceActivity activity, String type) {
		if (type != null && type.equals("-11")) {
			activity.resourceLoadOver = true;
			if (activity.resultListAdapter != null) {
				activity.resultListAdapter.setLoading(false);
				activity.resultListAdapter.notifyDataSetChanged();
			}
			activity.searching = false;
			// An empty list after the final load means the query found nothing, so the list is
			// swapped for the no-result image; otherwise the toast only reports that there is
			// nothing more.
			if (ResourceManager.getInstance(activity).getResourceList("-11")
					.size() == 0) {
				activity.toaster.showToast(
						activity,
						activity.getResources().getString(
								ResourceHelper.getStringId(activity,
										"toast_search_for_nothing")), Toast.LENGTH_LONG);
				activity.resultList.setVisibility(View.GONE);
				activity.imgNoResult.setVisibility(View.VISIBLE);
			} else {
				activity.toaster.showToast(
						activity,
						activity.getResources().getString(
								ResourceHelper.getStringId(activity,
										"toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
			}
			// With no page left to fetch, the footer with its spinner and retry text is dropped.
			activity.resultList.removeFooterView(activity.footView);
		}
	}

	/**
	 * Lets other classes mark the wait dialog as closed, so the next search may show it again.
	 */
	static void clearDialogShow(SearchResourceActivity activity, boolean shown) {
		activity.dialogShow = false;
	}

	/**
	 * Refills the flow with ten random keywords and shows them in mode 1; reshuffleKeywordFlow
	 * does the same with mode 2.
	 */
	final void refreshKeywordFlow() {
		if (null == keywords || keywords.length == 0)
			return;
		keywordFlow.clear();
		addRandomKeywords(keywordFlow, keywords);
		keywordFlow.setMode(1);
	}

	// loading a further page failed: go back one page and show the retry footer
	static void onSearchLoadFailed(SearchResourceActivity activity, String type) {
		if (type != null && type.equals("-11")) {
			if (activity.dialogShow) {
				activity.dialogShow = false;
				activity.gifDialog.dismiss();
			}
			activity.resultListAdapter.setLoading(false);
			activity.resultListAdapter.notifyDataSetChanged();
			activity.searchPage--;
			activity.tvLoadFailed.setVisibility(View.VISIBLE);
			activity.lltLoad.setVisibility(View.GONE);
		}
	}

	/**
	 * Draws ten keywords at random, with repetition, from the pool. Each slot is drawn again for
	 * as long as addKeyword returns false.
	 */
	static void addRandomKeywords(SearchFlow flow, String[] keywords) {
		Random r = new Random();
		for (int i = 0; i < 10; i++) {
			boolean conflict = flow.addKeyword(keywords[r.nextInt(keywords.length)]);
			while (!conflict) {
				conflict = flow.addKeyword(keywords[r
						.nextInt(keywords.length)]);
			}
		}
	}

	/**
	 * Binds thumbnails to the rows on screen. Row p holds resources 3p, 3p+1 and 3p+2, and
	 * getChildAt counts from the first visible row, which is why index runs beside p. For example,
	 * with 9 resources and rows 1 to 3 visible, row 2 gets items 6, 7 and 8, and row 3 stops at
	 * once because 9 >= 9.
	 */
	private void loadVisibleBitmaps() {
		if (null == resultListAdapter)
			return;
		int from = resultList.getFirstVisiblePosition();
		int to = resultList.getLastVisiblePosition();
		if (from > to)
			return;
		List<CommonResource> resourcesList = ResourceManager.getInstance(this)
				.getResourceList("-11");
		int index = 0;
		for (int p = from; p <= to; p++, index++) {
			View row = resultList.getChildAt(index);
			if (null == row)
				continue;
			GridViewHolder holder = (GridViewHolder) row.getTag();
			if (null == holder)
				continue;
			// Later rows only hold larger indices, so the first slot past the end of the list ends
			// the whole loop.
			if (p * 3 >= resourcesList.size()) {
				break;
			}
			// Each thumbnail is requested as a square whose side is the screen width divided by
			// LINE_IMAGES.
			Bitmap bitmap = ResourceManager.getInstance(this).loadThumbnail(
					resourcesList.get(p * 3),
					mScreenWidth / resultListAdapter.LINE_IMAGES,
					mScreenWidth / resultListAdapter.LINE_IMAGES);
			holder.firstImage.setImageBitmap(bitmap);
			if (resourcesList.size() <= p * 3 + 1) {
				break;
			}
			bitmap = ResourceManager.getInstance(this).loadThumbnail(
					resourcesList.get(p * 3 + 1),
					mScreenWidth / resultListAdapter.LINE_IMAGES,
					mScreenWidth / resultListAdapter.LINE_IMAGES);
			holder.secondImage.setImageBitmap(bitmap);
			if (resourcesList.size() <= p * 3 + 2) {
				break;
			}
			bitmap = ResourceManager.getInstance(this).loadThumbnail(
					resourcesList.get(p * 3 + 2),
					mScreenWidth / resultListAdapter.LINE_IMAGES,
					mScreenWidth / resultListAdapter.LINE_IMAGES);
			holder.thirdImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * Lets other classes end the searching state so that idle scrolling and preview broadcasts can
	 * redraw the list again.
	 */
	static void clearSearching(SearchResourceActivity activity, boolean value) {
		activity.searching = false;
	}

	/**
	 * Static form of refreshKeywordFlow for other classes; the only difference is that it sets
	 * mode 2.
	 */
	static void reshuffleKeywordFlow(SearchResourceActivity activity) {
		if (activity.keywords != null && activity.keywords.length != 0) {
			activity.keywordFlow.clear();
			addRandomKeywords(activity.keywordFlow, activity.keywords);
			activity.keywordFlow.setMode(2);
		}
	}

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * Handles taps. The go button starts a new search, the failed footer retries a page, and any
	 * other TextView (a keyword in the flow) copies its text into the box. The close button
	 * returns to the keyword flow and the back button finishes. tvLoadFailed is tested before the
	 * generic TextView branch because it is a TextView itself.
	 */
	@Override
	public void onClick(View v) {
		if (v == imageGo) {
			if (inputSearchWord.getText() != null
					&& !inputSearchWord.getText().toString().equals("")) {
				try {
					// Text made only of spaces is rejected before any dialog is built or request
					// is sent.
					if (inputSearchWord.getText().toString().trim().length() == 0) {
						toaster.showToast(
								SearchResourceActivity.this,
								getString(ResourceHelper
										.getStringId(
												SearchResourceActivity.this,
												"toast_input_unillegal_space")),
								Toast.LENGTH_LONG);
						return;
					}
				} catch (Exception e) {
				}
				// Two dialog forms are prepared: a title plus a message view when there is no ad,
				// or the "line" view plus the ad view when one is available.
				View titleView = null;
				LinearLayout messageView = null;
				final LinearLayout line = (LinearLayout) LayoutInflater
						.from(SearchResourceActivity.this).inflate(
								ResourceHelper.getLayoutId(
										SearchResourceActivity.this,
										"layout_dialog_screen_broswer"),
								null);
				TextView tv = (TextView) line.findViewById(ResourceHelper.getId(
						SearchResourceActivity.this,
						"content_dialog_screen_broswer_wait"));
				tv.setText(getString(ResourceHelper.getStringId(
						SearchResourceActivity.this,
						"dialog_search_title")));
				line.setGravity(Gravity.CENTER);

				titleView = LayoutInflater.from(
						SearchResourceActivity.this).inflate(ResourceHelper.getLayoutId(SearchResourceActivity.this, "layout_wait_title"),
						null);

				messageView = (LinearLayout) LayoutInflater.from(
						SearchResourceActivity.this).inflate(ResourceHelper.getLayoutId(SearchResourceActivity.this, "layout_wait_message"),
						null);

				ImageView progressImageTemp = (ImageView) messageView
						.findViewById(ResourceHelper.getId(
								SearchResourceActivity.this,
								"wait_message_progress"));
				progressImageTemp
						.getViewTreeObserver()
						.addOnPreDrawListener(
								new ProgressPreDrawListener(
										progressImageTemp));

				messageView.setGravity(Gravity.CENTER);
				TextView tvTemp = (TextView) messageView.findViewById(ResourceHelper.getId(
						SearchResourceActivity.this,
						"content_dialog_screen_broswer_wait"));
				tvTemp.setText(getString(ResourceHelper.getStringId(
						SearchResourceActivity.this,
						"dialog_search_title")));

				// add ad
				List<Entry> ads = EntryManager.getInstance(
						SearchResourceActivity.this).getEntries("30", -1);
				EntranceItemView entryItemView = null;
				if (ads != null && ads.size() > 0) {
					// The ad index advances before it is used. With 3 ads, successive searches
					// show ads 1, 2, 0, 1, so the first search starts at index 1.
					if (lastActivityIndex < 0)
						lastActivityIndex = 0;
					lastActivityIndex++;

					if (lastActivityIndex >= ads.size()) {
						lastActivityIndex = 0;
					}
					Entry entry = ads.get(lastActivityIndex);
					entryItemView = new EntranceItemView(
							SearchResourceActivity.this, entry,
							"mobi_h_entrance_item_gg_pop");
				}

				// An entry view marked unavailable is treated the same as having no ad.
				if (entryItemView == null || entryItemView.unavailable) {
					adView = null;
				} else
					adView = entryItemView.getView();

				if (adView == null)
					gifDialog = DialogFactory.createDialog(
							SearchResourceActivity.this, titleView,
							messageView);
				else {
					gifDialog = DialogFactory.createDialog(
							SearchResourceActivity.this, line, adView);
				}

				// A dialog is shown only while none is marked as shown.
				if (!dialogShow && gifDialog != null) {
					gifDialog.show();
					dialogShow = true;
				}

				// A new search restarts at page 1 and empties the shared "-11" list before the
				// request, so results of the previous query are dropped.
				searchPage = 1;
				keywordFlow.setVisibility(View.GONE);
				loadingMore = true;
				searching = true;
				ResourceManager.getInstance(SearchResourceActivity.this)
						.getResourceList("-11")
						.clear();
				// The query is saved so that onCreate can prefill it the next time the screen
				// opens.
				SharedPreferences.Editor editor = mPreference.edit();
				editor.putString("search_resource_last",
						this.inputSearchWord.getText().toString());
				editor.commit();
				ResourceManager.getInstance(SearchResourceActivity.this)
						.loadResources("-11",
								searchPage, 18,
								inputSearchWord.getText().toString(),
								new SearchLoadListener(this));

			} else {
				toaster.showToast(SearchResourceActivity.this,
						getString(ResourceHelper.getStringId(
								SearchResourceActivity.this,
								"search_no_input")), Toast.LENGTH_LONG);
			}
		} else if (tvLoadFailed == v) {
			searchPage++;
			tvLoadFailed.setVisibility(View.GONE);
			lltLoad.setVisibility(View.VISIBLE);
			search();
		} else if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString();
			inputSearchWord.setText(text);
			// Moves the cursor to the end of the copied keyword.
			inputSearchWord.setSelection(inputSearchWord.getText().toString().length());
			// Runs the go branch, so tapping a keyword behaves like typing it and pressing go.
			imageGo.performClick();
		}
		else if (v == imgClose) {
			// Returns from results to the keyword screen with a fresh random set, and raises the
			// soft keyboard for a new query.
			resultList.setVisibility(View.GONE);
			keywordFlow.setVisibility(View.VISIBLE);
			imgNoResult.setVisibility(View.GONE);
			inputSearchWord.setText(null);
			refreshKeywordFlow();
			InputMethodManager imm = (InputMethodManager) inputSearchWord
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(inputSearchWord, 0);
		} else if (v == imgBack) {
			finish();
		}
	}

	private ImageView imgBack;
	private ImageView imgClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "activity_search"));
		DataCollector2
				.getInstance(this)
				.recordEvent(
						getString(ResourceHelper.getStringId(this,
								"module_content")),
						getString(ResourceHelper.getStringId(this,
								"event_enter_classification")),
						getString(ResourceHelper.getStringId(this,
								"enter_classification_Search")));

		imgBack = (ImageView) findViewById(ResourceHelper.getId(this, "search_image_back"));
		imgBack.setOnClickListener(this);
		resultList = (ListView) findViewById(ResourceHelper.getId(this, "search_list"));
		inputSearchWord = (EditText) findViewById(ResourceHelper.getId(this, "search_edit_word"));
		imageGo = (ImageView) findViewById(ResourceHelper.getId(this, "search_image_go"));

		keywordFlow = (SearchFlow) findViewById(ResourceHelper.getId(this, "search_flow"));
		keywordFlow.setDuration(800L);

		ResourceManager.getInstance(SearchResourceActivity.this)
				.setResourceListener(new ResourceStateListener(this));

		keywordFlow.setMode(1);
		keywordFlow.setClickListener(this);
		keywordFlow.setOnTouchListener(this);
		imageGo.setOnClickListener(this);
		resultList.setOnScrollListener(this);
		resultList.setOnTouchListener(this);
		resultList.setOnItemClickListener(this);

		toaster = new DetailDialogHelper();

		footView = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_footerview"), null);
		ImageView progressImage = (ImageView) footView.findViewById(ResourceHelper.getId(this, "footerview_pro"));
		progressImage.getViewTreeObserver().addOnPreDrawListener(
				new ProgressPreDrawListener(progressImage));
		// These two footer views are switched between the loading and retry states by the helpers,
		// the receiver and onResume.
		lltLoad = footView.findViewById(ResourceHelper.getId(this, "footview_layout_loading"));
		tvLoadFailed = (TextView) footView.findViewById(ResourceHelper.getId(this, "footview_load_fail"));
		tvLoadFailed.setOnClickListener(this);

		imgNoResult = (ImageView) findViewById(ResourceHelper.getId(this, "search_image_no_result"));

		imgClose = (ImageView) findViewById(ResourceHelper.getId(this, "search_image_close"));
		imgClose.setOnClickListener(this);

		Display display = getWindowManager().getDefaultDisplay();
		// mScreenWidth is the basis both for the thumbnail size and for mapping a tap to a column.
		mScreenWidth = display.getWidth();

		mPreference = getSharedPreferences("bgs_choose_xml",
				Context.MODE_PRIVATE);
		String lastResult = mPreference.getString("search_resource_last",
				getString(ResourceHelper.getStringId(this, "search_hint_text")));

		IntentFilter filter = new IntentFilter();
		filter.addAction("screen_web_socket_refresh");
		filter.addAction("screen_s_preview_loaded");
		filter.addAction("screen_resource_zip_loaded");
		filter.addAction("screen_resource_deleted");
		filter.addAction("screen_resource_changed");

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(resourceReceiver, filter);

		inputSearchWord.setFocusableInTouchMode(true);
		inputSearchWord.setFocusable(true);
		inputSearchWord.requestFocus();
		if (lastResult != null) {
			inputSearchWord.setText(lastResult);
			inputSearchWord.setSelection(lastResult.length());
		}
		// The watcher is attached after the prefill, so setting the saved text does not fire it.
		inputSearchWord.addTextChangedListener(textWatcher);
		inputSearchWord.setOnKeyListener(new SearchKeyListener(this));
	}

	/**
	 * Field initialisers run before onCreate, so the receiver, watcher and gesture detector exist
	 * before they are registered.
	 */
	private BroadcastReceiver resourceReceiver = new ResourceChangeReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resourceReceiver);
		ResourceManager.getInstance(this)
				.getResourceList("-11").clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// column of the touched image within the row
		int x = 0;
		if (mTouchX < mScreenWidth / resultListAdapter.LINE_IMAGES) {
			x = 0;
		} else if (mTouchX > (mScreenWidth / resultListAdapter.LINE_IMAGES) << 1) {
			x = 2;
		} else {
			x = 1;
		}
		if (position * 3 + x < ResourceManager.getInstance(this)
				.getResourceList("-11").size()) {
			bundle.putInt("comResourcePosition", position * 3 + x);
			bundle.putString("comResourceType", "-11");
			bundle.putString("searchValues", inputSearchWord.getText()
					.toString());
			bundle.putBoolean("load_resource_over", resourceLoadOver);
			// The detail screen gets the position, the type, the query and the end-of-results
			// flag, so it can browse the same shared list.
			Intent intent = new Intent(this, DetailBroadCast.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (null == resultListAdapter)
			return;
		if (view.getLastVisiblePosition() == view.getCount() - 1
				&& !loadingMore) {
			searchPage++;
			loadVisibleBitmaps();
			search();
		} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			scrollIdle = true;
			loadVisibleBitmaps();
			resultListAdapter.setLoading(false);
			if (!searching && isTouchFinished) {
				pendingImageRefresh = 0;
				resultListAdapter.notifyDataSetChanged();
			}
		} else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrollIdle = false;
			resultListAdapter.setLoading(true);
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			scrollIdle = false;
			resultListAdapter.setLoading(true);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Remembers the result count so onResume can tell whether the shared list changed while
		// the screen was stopped.
		lastResourceCount = ResourceManager.getInstance(this)
				.getResourceList("-11").size();
	}

	// result count when the activity was last stopped
	private int lastResourceCount = 0;

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		int resourceCount = ResourceManager.getInstance(this)
				.getResourceList("-11").size();

		if (lastResourceCount != 0 && lastResourceCount != resourceCount) {
			lastResourceCount = resourceCount;
			if (null != resultListAdapter) {
				tvLoadFailed.setVisibility(View.GONE);
				lltLoad.setVisibility(View.VISIBLE);
				resultListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isTouchFinished = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			isTouchFinished = true;
		}

		mTouchX = (int) event.getX();

		boolean handled = false;
		if (v == keywordFlow) {
			gestureDetector.onTouchEvent(event);
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	private GestureDetector gestureDetector = new GestureDetector(
			new FlowGestureListener(this));
}
