/*
 * Lists the selectable parts of category "6" in a ListView whose rows each hold columnCount items,
 * then loads the part the user taps. When the network is connected it pages through remote data 21
 * items at a time, adding a footer that shows loading or a retry message; otherwise it shows a
 * local fallback list that has no paging. The fields page, hasMore, loadingMore and dataFromWhere
 * together decide whether scrolling to the end asks for another page. onTouch records the touch X
 * coordinate so that onItemClick can turn a row position into an index in the flat list. The
 * assembly and the data source are saved in the instance state, so a recreated screen reloads from
 * the same source.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyStateSaver;
import com.fentalix.screensaver.controler.content.editor.EditorStateSaver;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.view.content.adapter.grid.ResourceAdapter;
import com.fentalix.screensaver.view.content.selection.ResourceSelectionManager;
import com.fentalix.screensaver.view.content.view.DetailDialogHelper;
import com.fentalix.screensaver.view.content.view.DialogFactory;
import com.fentalix.tool.ResourceHelper;
import com.lf.controler.tools.user.state.UserStateSaver;

import java.util.ArrayList;

/**
 * 用于进行零件图选择及下载编辑
 */
public class EditOutlineActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     *
     * 记录列表当前页数
     */
    private int							page				= 1;
    /**
     *
     * 列表列数
     */
    private int							columnCount			= 2;
    /**
     *
     * 是否还有数据可以继续加载
     */
    boolean								hasMore				= true;
    /**
     *
     * 列表适配器
     */
    ResourceAdapter						adapter;
    /**
     *
     * 列表视图
     */
    ListView							listView;
    /**
     *
     * 底部视图
     */
    View								footerView;
    /**
     * The assembly being edited; its first part is the key for page requests and its class id is
     * checked against the current selection.
     */
    private ScreenAssembly				assembly;
    /**
     *
     * 点击事件X坐标
     */
    private int							touchX;

    /**
     *
     * 是否已经存储了上次的状态以供恢复
     */
    private boolean						restored;
    /**
     *
     * 用于指示当前列表中所使用的数据是远程的(0)还是本地的(1)
     */
    private int							dataFromWhere;

    private ImageView					backView;

    /**
     * loadingView and loadFailView sit inside footerView and are looked up only once, when the
     * footer is first built in loadRemoteData.
     */
    private View						loadingView;

    private TextView					loadFailView;
    /**
     *
     * 刷新广播接收器
     */
    private BroadcastReceiver			refreshReceiver		= new FinishReceiver(this);
    /**
     * Replaced by a new dialog on every showWaitDialog(true); showWaitDialog(false) dismisses only
     * the most recently created one.
     */
    private Dialog						waitDialog;
    ImageView							loadImage;
    /**
     *
     * 标记是否正在加载更多
     */
    boolean								loadingMore;



    /**
     * Builds a new dialog from a title layout and a message layout that contains an animated
     * progress image.
     */
    final void showWaitDialog(boolean show) {
        if (show) {

            View title = LayoutInflater.from(this).inflate(ResourceHelper.getLayoutId(this, "layout_wait_title"), null);
            
            
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
            		ResourceHelper.getLayoutId(this, "layout_wait_message"), null);
            ImageView waitImg = (ImageView) layout.findViewById(ResourceHelper.getViewId(this, "wait_message_progress"));
            waitImg.getViewTreeObserver().addOnPreDrawListener(new LoadingImagePreDrawListener(this, waitImg));
            waitDialog = DialogFactory.createDialog(this, title, layout);
            waitDialog.show();
        } else {
            waitDialog.dismiss();

        }

    }


    /**
     * Records 0 for remote and 1 for local, based on the connection state at this moment; onCreate
     * reuses the saved value after a restore rather than checking the network again.
     */
    final void loadData() {
        if (ConvertUtils.isNetworkConnected(this)) {
            dataFromWhere = 0;
            loadRemoteData();
        } else {
            dataFromWhere = 1;
            loadLocalData();
        }

    }

    @SuppressWarnings("rawtypes")
    private void loadLocalData() {
        // The local list is not paged, so hasMore is turned off here; loadNextPage also refuses to
        // run when dataFromWhere is 1.
        hasMore = false;
        AssemblyEditorManager.getInstance(EditOutlineActivity.this);
		ArrayList localAssemblies = AssemblyCache.getInstance().getFallbackAssemblies("6");
        adapter = new ResourceAdapter(EditOutlineActivity.this, listView, localAssemblies, columnCount);
        listView.setAdapter(adapter);
        // An empty cache shows the spinner and asks the manager to load category "6", passing the
        // same list object to the callback. A non-empty list calls showNoResourceHint, which shows
        // no toast because hasMore is already false, so only the footer is removed.
        if (localAssemblies.size() == 0) {
            showLoadImage();
            LocalListCallback loadCallback = new LocalListCallback(this, localAssemblies);
            AssemblyEditorManager.getInstance(EditOutlineActivity.this).loadAssemblies("6",
                    this, loadCallback);
        } else {
            showNoResourceHint();
        }
    }

    private void loadRemoteData() {
        // The footer is inflated once and reused on later calls, for example after a restore.
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(
            		ResourceHelper.getLayoutId(this, "layout_footerview"), null);
            loadingView = footerView.findViewById(ResourceHelper.getViewId(this, "footview_layout_loading"));
            loadFailView = (TextView) footerView
                    .findViewById(ResourceHelper.getViewId(this, "footview_load_fail"));
            loadFailView.setOnClickListener(this);

        }
        // The footer stays hidden until loadNextPage or showLoadFailed makes it visible.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        ImageView loadingImage = (ImageView) loadingView.findViewById(ResourceHelper.getViewId(this, "footerview_pro"));
        loadingImage.getViewTreeObserver().addOnPreDrawListener(new LoadingImagePreDrawListener(this,loadingImage));
        hasMore = true;

        AssemblyEditorManager.getInstance(EditOutlineActivity.this);
        ArrayList classAssemblies = AssemblyCache.getInstance().getClassAssemblies("6");
        adapter = new ResourceAdapter(EditOutlineActivity.this, listView, classAssemblies,
                columnCount);
        listView.setAdapter(adapter);
        // The spinner is shown first and then hidden straight away when the cache already holds
        // items.
        showLoadImage();
        if (classAssemblies.size() > 0) {
            hideLoadImage();
            // If this class is already selected, paging stops. hasMore is cleared before
            // showNoResourceHint, so that call only removes the footer and shows no toast.
            if (ResourceSelectionManager
					.getInstance()
					.isSelected(assembly.getClassId())) {
                hasMore = false;
                showNoResourceHint();
            } else {
                // Works out how many 21-item pages the cache already holds: 21 items gives 20/21+1
                // = 1, 22 items gives 21/21+1 = 2 and 42 items gives 41/21+1 = 2.
                page = (classAssemblies.size() - 1) / 21 + 1;
                adapter.notifyDataSetChanged();
            }
        } else {
            RemoteListCallback loadCallback = new RemoteListCallback(this,
                    classAssemblies);
            // An empty cache requests page 1 with 21 items, keyed by the assembly's first part.
            AssemblyEditorManager.getInstance(EditOutlineActivity.this).loadPage(
                    this,
                    (AssemblyPart) assembly.getAssemblyParts().get(0), 1, 21,
                    loadCallback);

        }
    }

    private void showLoadImage() {
        findViewById(ResourceHelper.getViewId(this, "edit_outline_netdisconnect")).setVisibility(View.GONE);
        loadImage = (ImageView) findViewById(ResourceHelper.getViewId(this, "eidt_outline_load"));
        loadImage.getViewTreeObserver().addOnPreDrawListener(new LoadingImagePreDrawListener(this, loadImage));
        loadImage.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on loadImage having been set by showLoadImage; it stops the animated background
     * before hiding the view.
     */
    final void hideLoadImage() {
        ((AnimationDrawable) loadImage.getBackground()).stop();
        loadImage.setVisibility(View.GONE);
    }

    /**
     * Runs only when no page load is already in flight and the data is not local. The page number
     * is raised before the request, and showLoadFailed lowers it again so that a retry asks for
     * the same page.
     */
    private void loadNextPage() {
        if (loadingMore == false && dataFromWhere != 1) {
            footerView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
            loadingMore = true;
            page++;
            NextPageCallback loadCallback = new NextPageCallback(this);
            AssemblyEditorManager.getInstance(EditOutlineActivity.this).loadPage(
                    this,
                    (AssemblyPart) assembly.getAssemblyParts().get(0), page, 21,
                    loadCallback);

        }
    }

    /**
     * The toast appears at most once, because hasMore is cleared right after it is shown; the
     * footer is removed in either case.
     */
    final void showNoResourceHint() {

        DetailDialogHelper dialogHelper = new DetailDialogHelper();
        if (hasMore) {
            dialogHelper.showMessage(this, getResources().getString(
                    ResourceHelper.getStringId(this, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
            hasMore = false;
        }
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }

    }

    /**
     * Switches the footer to the retry message and rolls the page counter back by one.
     */
    protected final void showLoadFailed() {
        if (listView != null) {
            footerView.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            page--;
        }
    }

    /**
     * Tapping the failure text retries through loadNextPage; tapping the back arrow closes the
     * screen.
     */
    @Override
    public void onClick(View view) {
        if (view == loadFailView) {
            loadNextPage();
        }
        if (view == backView) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(ResourceHelper.getLayoutId(this, "activity_edit_outline"));
        // A restored instance brings back the shared savers' state, the data source and the
        // assembly, using the same keys that onSaveInstanceState writes.
        if (instance != null) {
            restored = true;
            ResourceStateSaver.getInstance(this).restoreState(instance);
            AssemblyStateSaver.getInstance(this).restoreState(instance, this);
            EditorStateSaver.getInstance(this).restoreState(instance);
            UserStateSaver.restoreState(instance);
            dataFromWhere = instance.getInt("bundle_data_from_where");
            assembly = instance.getParcelable("bundle_assembly");
        } else {
            assembly = getIntent().getParcelableExtra("bundle_assembly");
        }

        // 找控件并设置监听
        findViewById(ResourceHelper.getViewId(this,"edit_outline_content_layout"));
        listView = (ListView) findViewById(ResourceHelper.getViewId(this,"edit_outline_listview"));
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        backView = (ImageView) findViewById(ResourceHelper.getViewId(this,"edit_outline_back"));
        backView.setOnClickListener(this);
        AssemblyEditorManager assemblyEditorManager = AssemblyEditorManager.getInstance(this);
        // Sets the title text from the edit type string; any value other than "1", "2" or "3"
        // keeps the title from the layout.
        if (assemblyEditorManager.getEditType().equals("2")) {
            TextView textView = (TextView) findViewById(ResourceHelper.getViewId(this,
                    "edit_outline_layout_title"));
            textView.setText("选择九宫格按钮图案");
        } else if (assemblyEditorManager.getEditType().equals("3")) {
            TextView textView = (TextView) findViewById(ResourceHelper.getViewId(this,
                    "edit_outline_layout_title"));
            textView.setText("选择语音密码形状");
        } else if (assemblyEditorManager.getEditType().equals("1")) {
            TextView textView = (TextView) findViewById(ResourceHelper.getViewId(this,
                    "edit_outline_layout_title"));
            textView.setText("选择数字按钮图形");
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver will fail.
        IntentFilter filter = new IntentFilter("screen_web_not_refresh");
        registerReceiver(refreshReceiver, filter);
        // A fresh start chooses the source from connectivity; a restored screen reloads from the
        // saved source even if the network state has changed.
        if (restored == false) {
            loadData();
        } else {
            if (dataFromWhere == 0) {
                loadRemoteData();
            } else if (dataFromWhere == 1) {
                loadLocalData();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDestroy() {
        // The footer is detached and the adapter is recycled before the references are cleared,
        // and only while listView still exists.
        if (footerView != null && listView != null) {
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }
        }
        footerView = null;
        if (adapter != null && listView != null) {
            adapter.recycle();
            listView.setAdapter(null);
            listView = null;
            adapter = null;
        }
        
        unregisterReceiver(refreshReceiver);
        super.onDestroy();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while AudioTool reports that audio is playing.
        if (AudioTool.isPlaying() == false) {
            int offsetX = -1;

            // Finds the column from the recorded touch X. With a width of 600 and 2 columns,
            // touchX 350 is at least 300, so the column is 1. With 3 columns, 600/3<<1 is 400, so
            // touchX 450 gives column 2.
            switch (columnCount) {
                case 2:
                    if (touchX >= listView.getWidth() / columnCount) {
                        offsetX = 1;
                    } else {
                        offsetX = 0;
                    }
                    break;

                case 3:
                    if (touchX >= listView.getWidth() / columnCount) {
                        if (touchX <= listView.getWidth() / columnCount << 1) {
                            offsetX = 1;
                        } else {
                            offsetX = 2;
                        }
                    } else {
                        offsetX = 0;
                    }
                    break;

                // For any other column count the offset stays -1; the count is fixed at 2 in this
                // class.
                default:
                    break;
            }

            // Converts row and column into a flat list index: row 3, right column gives 3*2+1 = 7.
            int selectedAssemblyIndex = position * columnCount + offsetX;
            ArrayList<AssemblyPart> assemblies = null;
            if (dataFromWhere == 0) {
                AssemblyEditorManager.getInstance(EditOutlineActivity.this);
                assemblies = AssemblyCache.getInstance().getClassAssemblies("6");
            } else {
                AssemblyEditorManager.getInstance(EditOutlineActivity.this);
                assemblies = AssemblyCache.getInstance().getFallbackAssemblies("6");
            }
            // Rejects the empty cell at the end of a short last row. With 7 items, index 7 is
            // greater than 6, so nothing happens.
            if (selectedAssemblyIndex <= assemblies.size() - 1) {
                showWaitDialog(true);
                
                // The wait dialog is shown before the part loads, and ItemSelectCallback receives
                // both this activity and the chosen part.
                AssemblyPart part = (AssemblyPart) adapter.getItem(selectedAssemblyIndex);
                @SuppressWarnings("rawtypes")
                ItemSelectCallback loadCallback = new ItemSelectCallback(this, part);
                AssemblyEditorManager.getInstance(EditOutlineActivity.this).loadPart(this, part,
                        loadCallback);
            }
        }
    }

    @Override
    protected void onResume() {
        // The adapter is always set during onCreate, so it exists by the time onResume runs.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("bundle_assembly", assembly);
        outState.putInt("bundle_data_from_where", dataFromWhere);
        EditorStateSaver.getInstance(this).saveState(outState);
        AssemblyStateSaver.getInstance(this).saveState(outState);
        ResourceStateSaver.getInstance(this).saveState(outState);
        UserStateSaver.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the last position while more data remains loads the visible images and asks for
        // the next page; loadNextPage then checks loadingMore and the data source itself.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && hasMore == true) {

            if (adapter != null) {
                adapter.setScrolling(false);
            }
            adapter.loadVisibleImages();
            loadNextPage();

        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            // When scrolling stops, the adapter is told so and loads the images now on screen.
            if (adapter != null) {
                if (adapter != null) {
                    adapter.setScrolling(false);
                }
                adapter.loadVisibleImages();
            }

        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // During touch scrolling and flings the adapter is marked as scrolling.
            if (adapter != null) {
                adapter.setScrolling(true);
            }
        }
    }

    /**
     * Stores the X coordinate of every touch on the list so that onItemClick can work out which
     * column was tapped.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 记录X坐标供列表点击事件使用
        touchX = (int) event.getX();
        // Returns false so the list still handles the touch and fires onItemClick.
        return false;
    }

}
