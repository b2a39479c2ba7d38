/*
 * Shows a swipeable gallery of screen resources with a detail strip (title, like count, and
 * download, apply, preview and try buttons) and an edit panel that slides in over the middle
 * layout. onCreate restores saved state and wires the views. It then either starts a one-item
 * load, when launched from an entrance with an empty list, or builds the gallery through
 * setupGallery. updateResourceView is the shared refresh: it picks which buttons show from the
 * selected resource's download state and renders like counts kept in the "like_name" preferences.
 * onClick dispatches by view identity; when the slide panel is open (state 0), the back key, the
 * more button and the edit button close it, asking to save first if EditAllView reports changes.
 * Lifecycle hooks save the position and editor state and recycle the bitmaps the gallery holds.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.lf.controler.tools.user.state.UserStateSaver;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.ShareContent;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.builder.ShareContentBuilder;
import com.fentalix.controler.tools.spread.channel.ShareChannels;
import com.fentalix.controler.tools.spread.content.BaseShareContent;
import com.fentalix.da.wrapper.AdStatusChecker;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.StatisticsReporter;
import com.fentalix.screensaver.controler.content.SystemLockManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditor;
import com.fentalix.screensaver.controler.content.editor.EditorStateSaver;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.edit.EditHeaderChooseActivity;
import com.fentalix.screensaver.view.content.adapter.PreviewGalleryAdapter;
import com.fentalix.screensaver.view.content.adapter.ResourceViewHolder;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.screensaver.view.content.view.MessageHintView;
import com.fentalix.screensaver.view.content.view.NotifyImageView;
import com.fentalix.screensaver.view.content.view.edit.EditAllView;
import com.fentalix.screensaver.view.content.view.edit.EditHost;
import com.fentalix.screensaver.view.saver.control.SaverController;
import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.screensaver.view.tools.notify.NotifyMessage;
import com.fentalix.tool.ResourceHelper;
import com.fentalix.view.tools.PanelListener;
import com.fentalix.view.tools.SlidingPanel;
import com.fentalix.view.tools.view.PanGallery;
import com.tendcloud.tenddata.TCAgent;

/**
 * 详情界面,详情界面有几种情况下使用，
 */
public class DetailBroadCast extends BaseDetail implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        EditHost, PanelListener {

    /**
     * Shows the selected resource's description; updateResourceView re-renders it only when its
     * stored resource id differs from the newly selected one.
     */
    protected MessageHintView messageHintView;
    Button applyButton;
    private Button browserButton;
    private Button tryUseButton;
    protected PanGallery gallery;
    protected TextView processText;
    protected ProgressBar progressBar;
    private Button downloadButton;
    private NotifyImageView moreView;
    private View editView;

    private TextView titleText;
    protected SlidingPanel slidePanel;
    private View middleLayout;

    protected EditAllView editAllView;
    /**
     * Restored from the saved bundle; when true, onCreate toggles the slide panel open again once
     * the gallery has been built.
     */
    private boolean editOpen = false;
    boolean editChanged = false;

    private View likeLayout;
    /**
     * Holds one int like count per resource id, plus the id of the last applied resource under
     * "choose_id_screen".
     */
    private SharedPreferences likePrefs;
    /**
     * Mirrors the "choose_id_screen" preference; the delete handler refuses to delete the resource
     * whose id matches it.
     */
    private String chosenScreenId;
    private TextView likeCountText;
    private ImageView likeImage;
    private View messageLayout;
    private ImageView closeImage;
    private ImageView deleteImage;
    private ImageView shareImage;

    /**
     * Shown only for a resource that is not downloaded, and only while pictures are not allowed.
     */
    private ImageView unwifiImage;
    View modelAdaptionLayout;
    /**
     * Decoded from the big preview image when sharing; onStop recycles it if it has not been
     * recycled yet.
     */
    Bitmap previewBitmap;

    /**
     * Created when the activity is constructed, so it exists before onCreate runs.
     */
    protected Handler handler = new DetailMessageHandler(this);

    /**
     * Static helper that lets helper classes mark this activity's edit state; it always sets
     * editChanged to true.
     */
    static void markChanged(DetailBroadCast activity, boolean changed) {
        activity.editChanged = true;
    }

    /**
     * 加载下一页资源，每页18个
     */
    static void loadMore(DetailBroadCast activity) {
        // Search results (type "-2") and entrance launches never page further, and an empty list
        // requests nothing.
        if (!activity.resourceType.equals("-2") && !activity.fromEntrance) {
            int size = activity.getResourceList().size();
            if (size != 0) {
                ResourceManager manager = ResourceManager.getInstance(activity);
                String type = activity.resourceType;
                // The page number is 1-based and follows the page holding the last loaded item: 18
                // items give 17/18+2 = page 2, 19 items give 18/18+2 = page 3, and 36 items also
                // give page 3. Results arrive through DetailMoreLoadCallback.
                size--;
                manager.loadResources(type, size / 18 + 2, 18, activity.searchValues,
                        new DetailMoreLoadCallback(activity));
            }
        }
    }

    /**
     * Builds the detail screen. Saved state is read first so that editOpen and the saver
     * singletons hold their restored values before the gallery and edit panel are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "activity_sp_detail"));
        if (savedInstanceState != null) {
            editOpen = savedInstanceState.getBoolean("editOpen");
            ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
            EditorStateSaver.getInstance(this).restoreState(savedInstanceState, this);
            UserStateSaver.restoreState(savedInstanceState);
        }
        // The applied resource id is read once here and updated afterwards by saveChosenScreenId.
        likePrefs = getSharedPreferences("like_name", MODE_PRIVATE);
        chosenScreenId = likePrefs.getString("choose_id_screen", null);

        modelAdaptionLayout = findViewById(ResourceHelper.getViewId(this, "sp_detail_layout_model_adaption"));
        modelAdaptionLayout.setOnClickListener(this);
        // The close icon sits inside the model-adaption banner, so it is looked up from that
        // layout rather than from the activity root.
        closeImage = (ImageView) modelAdaptionLayout.findViewById(ResourceHelper.getViewId(this, "nofify_image_close"));
        closeImage.setOnClickListener(this);

        slidePanel = new SlidingPanel();
        middleLayout = findViewById(ResourceHelper.getViewId(this, "sp_detail_main_layout_middle_main"));
        editAllView = (EditAllView)findViewById(ResourceHelper.getViewId(this, "sp_detail_layout_edit"));
        editAllView.setEditHost(this);
        editAllView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The panel slides in 300 ms, after which onPanelOpened or onPanelClosed is called through
        // the listener set below.
        slidePanel.duration = 300;

        // The edit panel takes nine tenths of the screen width and hugs the right edge; with
        // screenWidth 720 that is 648 px wide.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(9 * screenWidth / 10,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editAllView.setLayoutParams(lp);
        slidePanel.setViews(middleLayout, editAllView);
        slidePanel.setPanelListener(this);

        // Used only by the more button, and only in search mode with showMore set.
        Animation anim = AnimationUtils.loadAnimation(this, ResourceHelper.getAnimId(this, "home_btn_anim"));

        applyButton = (Button)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_button_apply_screen"));
        applyButton.setOnClickListener(this);
        browserButton = (Button)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_button_broswer"));
        browserButton.setOnClickListener(this);
        tryUseButton = (Button)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_button_try_use"));
        tryUseButton.setOnClickListener(this);
        unwifiImage = (ImageView)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_image_unwifi"));

        messageLayout = middleLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_main_middle_layout_message"));
        deleteImage = (ImageView)messageLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_message_image_delete"));
        shareImage = (ImageView)messageLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_message_image_enjoy"));
        likeImage = (ImageView)messageLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_message_image_like"));
        likeCountText = (TextView)messageLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_message_text_like_time"));
        likeLayout = messageLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_message_layout_like"));
        deleteImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        messageHintView = (MessageHintView)middleLayout
                .findViewById(ResourceHelper.getViewId(this, "spdetail_main_middle_message"));
        gallery = (PanGallery)middleLayout.findViewById(ResourceHelper.getViewId(this, "spdetail_main_middle_gallery"));
        LinearLayout.LayoutParams gp = (LinearLayout.LayoutParams)gallery
                .getLayoutParams();
        // Gallery height is the screen height minus 135 dp converted to pixels, minus 38 px; on a
        // 1280 px screen at density 2 that is 1280 - 270 - 38 = 972 px.
        gp.height = screenHeight - ConvertUtils.dipToPx(this, 135.0F) - 38;
        gallery.setTag(Boolean.valueOf(false));
        gallery.setTouchListener(new DetailLastItemListener(this));
        gallery.setFadingEdgeLength(0);
        // Items next to the selected one are drawn at half opacity.
        gallery.setUnselectedAlpha(0.5f);
        gallery.setOnItemSelectedListener(this);
        moreView = (NotifyImageView)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_view_more"));
        moreView.setOnClickListener(this);
        editView = findViewById(ResourceHelper.getViewId(this, "sp_detail_image_edit"));
        editView.setOnClickListener(this);
        titleText = (TextView)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_text_title"));
        downloadButton = (Button)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_button_download"));
        downloadButton.setOnClickListener(this);
        processText = (TextView)findViewById(ResourceHelper.getViewId(this, "sp_detail_main_text_process"));
        progressBar = (ProgressBar)findViewById(ResourceHelper.getViewId(this, "sp_deytail_main_progressbar_down"));
        // Progress is tracked as a percentage from 0 to 100.
        progressBar.setMax(100);

        // In search mode the like control is hidden. If showMore is set, the more button animates,
        // and on two specific package names a leftover older install triggers an uninstall prompt.
        if (resourceType.equals("-2")) {
            likeLayout.setVisibility(View.GONE);
            if (showMore) {
                moreView.playAnimation(anim, 1000);
                moreView.setImageDrawable(getResources().getDrawable(ResourceHelper.getDrawableId(this, "image_more_1")));
                if (StatisticsReporter.getInstance(this).hasOldVersion(this)) {
                    if (getApplication().getPackageName().equals("com.fentalix.screensaver.publish") ||
                            getApplication().getPackageName().equals("com.fentalix.screensaver.lafeng")) {
                        HintDialog hintDialog = new HintDialog(this, this, "删除应用",
                                "检测到有旧的版本残留，建议卸载旧版本。", "取消", "卸载", true);
                        hintDialog.show();
                    }
                }
            }
        }
        // With an empty list, only entrance launches load anything: a single item of type "-12"
        // (page 1, size 1), with resourceType passed as the search value. DetailLoadCallback
        // continues from there. Other launches with an empty list do nothing here.
        if ((getResourceList() == null) || (getResourceList().size() == 0)) {
            if (fromEntrance) {
                prepareLoading();
                if ((loadingDialog != null) && (!loadingShown)) {
                    loadingDialog.show();
                    loadingShown = true;
                }
                ResourceManager.getInstance(this).loadResources("-12", 1, 1, resourceType,
                        new DetailLoadCallback(this));
            }
        }else {
            // The storage check runs only for a launch from the welcome screen that has not yet
            // shown it.
            if (fromClass != null && fromClass.equals("welcome_activity") && !welcomeShown) {
                StorageInfo.check(this);
            }
            setupGallery();
            // Reopens the edit panel after a recreation, and points it at the resource that is now
            // selected.
            if (editOpen) {
                slidePanel.toggle();
                editAllView.setResource(getCurrentResource());
            }
        }
    }

    /**
     * Records the current resource as the applied one. The commit writes synchronously, so the
     * delete guard sees the new id at once.
     */
    private void saveChosenScreenId() {
        SharedPreferences.Editor editor = likePrefs.edit();
        chosenScreenId = getCurrentResource().getResourceId();
        editor.putString("choose_id_screen", chosenScreenId);
        editor.commit();
    }

    /**
     * Logs an edit-leave analytics event built from three localized strings, then shows the
     * save-or-discard popup for the edited screen.
     */
    private void showSaveEditDialog() {
        String editStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this, "module_edit"));
        String editscreenStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this,
                "module_editscreen_process"));
        String editscreenleaveStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this,
                "module_edit_leave"));
        DataCollector2.getInstance(DetailBroadCast.this).collect(editStr, editscreenStr, editscreenleaveStr);
        DetailPopupView popView = new DetailPopupView(DetailBroadCast.this, DetailBroadCast.this,
                ResourceHelper.getLayoutId(DetailBroadCast.this, "layout_edit_save"),
                ResourceHelper.getViewId(DetailBroadCast.this, "edit_save_text_first"),
                ResourceHelper.getViewId(DetailBroadCast.this, "edit_save_text_second"));
        popView.showDialog();
    }

    /**
     * Shows the loading dialog at most once (loadingShown guards it), asks ResourceManager to
     * apply the current resource with this activity as callback, and stores its id as the applied
     * resource.
     */
    @Override
    protected final void tryUse() {
        prepareLoading();
        if ((loadingDialog != null) && (!loadingShown)) {
            loadingDialog.show();
            loadingShown = true;
        }
        ResourceManager.getInstance(this).applyResource(getCurrentResource(), this);
        saveChosenScreenId();
    }

    /**
     * 在使用完毕之后更新UI
     */
    @Override
    public void payOver() {
        // Nothing happens while the loading dialog is already showing. Otherwise the apply step
        // runs only if the id recorded in idHolder still matches the selected resource, so a swipe
        // away in the meantime cancels it.
        if ((loadingDialog != null) && (loadingShown)) {
        } else {
            if ((idHolder.resourceId != null) && (idHolder.resourceId.equals(getCurrentResource().getResourceId()))) {
                updateResourceView(getCurrentResource());
                // Hard resources show a one-time reminder until the "key_hardscreen_remind"
                // preference is set; otherwise the resource is applied straight away.
                if (getCurrentResource().isHardResource() && !preferences.getBoolean("key_hardscreen_remind", false)) {
                    showHardRemind();
                } else {
                    prepareLoading();
                    if ((loadingDialog != null) && (!loadingShown)) {
                        loadingDialog.show();
                        loadingShown = true;
                    }
                    ResourceManager.getInstance(this).applyResource(getCurrentResource(), this);
                    saveChosenScreenId();
                }
            }
        }
    }

    /**
     * Refreshes the detail strip for a resource. Selecting the trailing "more" item of an adapter
     * that has one shows a downloading state and stops. A null resource or id changes nothing
     * further.
     */
    protected final void updateResourceView(CommonResource resource) {
        if (gallery.getAdapter() != null) {
            PreviewGalleryAdapter adapter = (PreviewGalleryAdapter)gallery.getAdapter();
            if (adapter.hasMoreItem()) {
                int pos = gallery.getSelectedItemPosition();
                int count = adapter.getCount();
                // Only the last adapter position counts here; with 18 resources plus the more
                // item, the count is 19 and position 18 matches.
                if ((pos + 1) == count) {
                    progressBar.setProgress(0);
                    downloadButton.setVisibility(View.VISIBLE);
                    processText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    applyButton.setVisibility(View.GONE);
                    browserButton.setVisibility(View.GONE);
                    tryUseButton.setVisibility(View.GONE);
                    processText.setText("正在下载...");
                    titleText.setText("正在下载...");
                    unwifiImage.setVisibility(View.GONE);
                    return;
                }
            }
        }
        if ((resource == null) || (resource.getResourceId() == null)) {
            return;
        }
        // idHolder remembers which resource the strip shows; payOver compares against it.
        idHolder.resourceId = resource.getResourceId();
        if (!messageHintView.getResourceId().equals(resource.getResourceId())) {
            boolean isFromSearch = resourceType.equals("-2");
            messageHintView.showMessage(resource, !AdStatusChecker.getInstance(this).isActive(), idHolder, isFromSearch);
        }
        titleText.setText(resource.getResourceTitle());
        // A stored value of -1 means the user has not liked this resource, so the online count is
        // shown with the "off" icon. Counts above 10000 are shown in units of ten thousand with
        // the remainder dropped: 25300 becomes "2万", while exactly 10000 shows as "10000".
        int likeTime = likePrefs.getInt(resource.getResourceId(), -1);
        if (likeTime < 0) {
            int onlineLikeTime = resource.getLike();
            likeImage.setImageResource(ResourceHelper.getDrawableId(this, "image_like_off"));
            if (onlineLikeTime > 10000) {
                likeCountText.setText((onlineLikeTime / 10000) + "万");
            } else {
                likeCountText.setText(onlineLikeTime + "");
            }
        } else {
            // For a liked resource, the stored count is raised to the online count if the online
            // count has grown, so the display never falls behind the server.
            if (likeTime < resource.getLike()) {
                likeTime = resource.getLike();
                SharedPreferences.Editor editor = likePrefs.edit();
                editor.putInt(getCurrentResource().getResourceId(), likeTime);
                editor.commit();
            }
            likeImage.setImageResource(ResourceHelper.getDrawableId(this, "image_like_on"));
            if (likeTime > 10000) {
                likeCountText.setText((likeTime / 10000) + "万");
            } else {
                likeCountText.setText(likeTime + "");
            }
        }
        // The state string is compared with the literal first, so a null state falls through to
        // the not-downloaded branch rather than throwing.
        if ("downloaded".equals(resource.isResourceCanUse())) {
            unwifiImage.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            processText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
            browserButton.setVisibility(View.VISIBLE);
            // The try button appears only when DaEngine grants the right to use it.
            if (DaEngine.getInstance(this).isUseRight()) {
                tryUseButton.setVisibility(View.VISIBLE);
            } else {
                tryUseButton.setVisibility(View.GONE);
            }
        } else if ("downloading".equals(resource.isResourceCanUse())) {
            unwifiImage.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            processText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            browserButton.setVisibility(View.GONE);
            tryUseButton.setVisibility(View.GONE);
            progressBar.setProgress(0);
            processText.setText("正在下载...");
        } else {
            // Kilobyte sizes lose their fraction: "523.7KB" becomes "523KB". Sizes in other units,
            // or without a dot, are shown as they are.
            String size = resource.getResourceSize();
            if (size.endsWith("KB") && size.indexOf(".") > 0) {
                size = size.substring(0, size.indexOf(".")) + "KB";
            }
            processText.setText("点击下载   (" + size + ")");
            if (allowPicture) {
                unwifiImage.setVisibility(View.GONE);
            } else {
                unwifiImage.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(0);
            downloadButton.setVisibility(View.VISIBLE);
            processText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            browserButton.setVisibility(View.GONE);
            tryUseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the gallery has an adapter. Pictures are shown when they are allowed, or
     * when the "show_wifi_picture" setting is off. The adapter is then redrawn and the strip
     * refreshed.
     */
    @Override
    protected final void setAllowPicture(boolean allowPicture) {
        if ((gallery == null) || (gallery.getAdapter() == null)) {
            return;
        }
        this.allowPicture = allowPicture;
        ((PreviewGalleryAdapter)gallery.getAdapter()).setShowPicture(allowPicture
                || !SettingsStore.getInstance(this).getBoolean("show_wifi_picture").booleanValue());
        ((PreviewGalleryAdapter)gallery.getAdapter()).notifyDataSetChanged();
        updateResourceView(getCurrentResource());

    }

    /**
     * Dispatches every click by view identity. All clicks are ignored while AudioTool is busy, or
     * when there is no current resource; note that getCurrentResource may already have called
     * finish by then.
     */
    @Override
    public void onClick(View v) {
        if (AudioTool.isBusy()) {
            return;
        }
        if ((getCurrentResource() == null) || (getCurrentResource().getResourceId() == null)) {
            return;
        }
        // Editing requires a downloaded resource. In state 1 the panel is about to open, so its
        // data is refreshed and an edit-open event is logged before the toggle below.
        if (v == editView) {
            if (!"downloaded".equals(getCurrentResource().isResourceCanUse())) {
                Toast.makeText(this, getString(ResourceHelper.getStringId(this, "toast_bg_cannt_change_undown")), Toast.LENGTH_LONG)
                        .show();
            } else {
                // 打开编辑之前先让编辑框刷新数据
                if (slidePanel.getState() == 1) {
                    editAllView.refresh();
                    String editStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this, "module_edit"));
                    String editscreenStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_editscreen_process"));
                    String editscreenopenStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_edit_open"));
                    DataCollector2.getInstance(DetailBroadCast.this).collect(editStr, editscreenStr, editscreenopenStr);
                }

                if (slidePanel.getState() == 0) {// 说明此时的状态是打开,需要关闭
                    // isChanged is static on EditAllView, so it reports the editor's shared state
                    // rather than this view instance.
                    if ((editAllView != null) && (EditAllView.isChanged())) {// 检测想法改变了吗
                        showSaveEditDialog();
                    } else {
                        // 还原编辑框内的数据，然后关闭
                        editAllView.restore();
                        gallery.setVisibility(View.VISIBLE);
                        messageHintView.setVisibility(View.VISIBLE);
                        slidePanel.toggle();
                    }
                } else {// 此时的状态是关闭的,需要打开
                    slidePanel.toggle();
                }
            }

        } else if (v == applyButton) {
            if (getCurrentResource().isResourceCanUse().equals("downloaded")) {
                if (EditAllView.isChanged()) {// 检测想法改变了吗
                    String editStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this, "module_edit"));
                    String editscreenStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_editscreen_process"));
                    String editscreenuseStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_edit_use"));
                    DataCollector2.getInstance(DetailBroadCast.this).collect(editStr, editscreenStr, editscreenuseStr);
                }
                SaverController.getInstance(this).prepare();
                DataCollector2.getInstance(this).collect(getString(ResourceHelper.getStringId(this, "module_retained")),
                        getString(ResourceHelper.getStringId(this, "event_operate_product")),
                        getString(ResourceHelper.getStringId(this, "operate_product_use")));
                payStart(getCurrentResource());
            }

        } else if (v == browserButton) {
            if ((getCurrentResource() != null) && (getCurrentResource().isResourceCanUse().equals("downloaded"))) {
                prepareLoading();
                if ((loadingDialog != null) && (!loadingShown)) {
                    loadingDialog.show();
                    loadingShown = true;
                }
                if (EditAllView.isChanged()) {// 检测想法改变了吗
                    String editStr = getResources().getString(ResourceHelper.getStringId(DetailBroadCast.this, "module_edit"));
                    String editscreenStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_editscreen_process"));
                    String editscreenuseStr = getResources().getString(
                            ResourceHelper.getStringId(DetailBroadCast.this, "module_edit_use"));
                    DataCollector2.getInstance(DetailBroadCast.this).collect(editStr, editscreenStr, editscreenuseStr);
                }
                DataCollector2.getInstance(this).collect(getString(ResourceHelper.getStringId(this, "module_retained")),
                        getString(ResourceHelper.getStringId(this, "event_operate_product")),
                        getString(ResourceHelper.getStringId(this, "operate_product_preview")));
                ResourceManager.getInstance(this).previewResource(getCurrentResource(), this);
            }
        } else if (v == tryUseButton) {
            // Try-use shows the hard-resource reminder first, unless it has already been
            // acknowledged.
            if (getCurrentResource().isHardResource() && !preferences.getBoolean("key_hardscreen_remind", false)) {
                showHardRemind();
            } else {
                tryUse();
            }
        } else if (v == deleteImage) {
            if (getCurrentResource() != null) {
                // Built-in asset resources cannot be deleted, and neither can the resource
                // recorded as applied; resources that are not downloaded only get a toast.
                if (getCurrentResource().isIsAssets()) {
                    toastHelper.show(this, getString(ResourceHelper.getStringId(this, "toast_del_resource_inside")),
                            Toast.LENGTH_LONG);
                } else if ((getCurrentResource().isResourceCanUse() != null)
                        && (getCurrentResource().isResourceCanUse().equals("downloaded"))) {
                    if ((chosenScreenId != null) && (chosenScreenId.equals(getCurrentResource().getResourceId()))) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        ResourceHelper.getStringId(DetailBroadCast.this, "toast_del_resource_using")),
                                Toast.LENGTH_LONG).show();
                    } else {
                        ResourceManager.getInstance(this).deleteResource(getCurrentResource());
                    }
                } else {
                    toastHelper.show(this, getString(ResourceHelper.getStringId(this, "toast_bg_cannt_change_undown")),
                            Toast.LENGTH_LONG);
                }
            }
        } else if (v == moreView) {
            // With the edit panel open, the more button acts like back on the panel. With it
            // closed, it opens the main screen on the combined resource tab when showMore is set,
            // and otherwise finishes.
            if (slidePanel.getState() == 0) {// 说明此时的状态是打开,需要关闭
                if ((editAllView != null) && (EditAllView.isChanged())) {// 检测想法改变了吗
                    showSaveEditDialog();
                } else {
                    editAllView.restore();
                    gallery.setVisibility(View.VISIBLE);
                    messageHintView.setVisibility(View.VISIBLE);
                    slidePanel.toggle();
                }
            } else {
                if (showMore) {
                    Intent intent = new Intent().setClassName(this, "com.fentalix.screensaver.view.content.activity.MainActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("com.from.class", "sp_detail");
                    bundle.putString("com.open.class", "tab_combain_resource");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        } else if (downloadButton == v) {
            // Acts only while the text still shows the download prompt set by updateResourceView;
            // once it switches to the downloading text, further taps start nothing.
            if ((processText.getText() != null) && (processText.getText().toString().startsWith("点击下载"))) {
                processText.setText("正在下载...");
                progressBar.setVisibility(View.VISIBLE);
                DataCollector2.getInstance(this).collect(getString(ResourceHelper.getStringId(this, "module_retained")),
                        getString(ResourceHelper.getStringId(this, "event_operate_product")),
                        getString(ResourceHelper.getStringId(this, "operate_product_down")));
                ResourceManager.getInstance(this).downloadResource(getCurrentResource());
            }
        } else if (shareImage == v) {
            // If the big preview decodes, it is shared together with the introduction and a
            // share-page link carrying the resource id. If not, a generic share is built and sent
            // on the default channel.
            previewBitmap = ConvertUtils.decodeBitmap(getCurrentResource().getResourceBigPrePath(), -1, -1);
            if (previewBitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(previewBitmap);
                ShareContent sc = new ShareContent("software_spread", 9);
                sc.setImage(drawable);
                sc.setText(getCurrentResource().getIntroduction());
                sc.setUrl("http://www.wallpaper-share.example/share.html?id=" + getCurrentResource().getResourceId());
                sc.setWithImage(true);
                ConvertUtils.share(this, sc);
            } else {
                ShareContentBuilder builder = new ShareContentBuilder(getApplicationContext());
                BaseShareContent sc = builder.build("software_spread", "", null);
                ShareManager.getInstance(this).share(sc, ShareChannels.DEFAULT, 3);
            }
        } else if (likeLayout == v) {
            // A like is recorded only when none is stored (or the stored count is 0). It stores
            // the online count plus one, for example 41 becomes 42, sends the like, and redraws
            // the count.
            int likeTime = likePrefs.getInt(getCurrentResource().getResourceId(), -1);
            if (likeTime <= 0) {
                likeTime = getCurrentResource().getLike() + 1;
                SharedPreferences.Editor editor = likePrefs.edit();
                editor.putInt(getCurrentResource().getResourceId(), likeTime);
                editor.commit();
                SystemLockManager.getInstance(this).sendLike(getCurrentResource(), this);
                updateResourceView(getCurrentResource());
            }
        } else if (v == modelAdaptionLayout) {
            // A tap on the banner handles the pending "model" notification and removes it, then
            // reuses the close handler to hide the banner.
            if (NotifyManager.getInstance(this).getMessage("model") != null) {
                NotifyManager.getInstance(this).handle(this, "model", null);
                // 将通知信息清空
                NotifyManager.getInstance(this).remove("model");
            }
            closeImage.performClick();
        } else if (v == closeImage) {
            if (NotifyManager.getInstance(this).getMessage("model") != null) {
                // 将通知信息清空
                NotifyManager.getInstance(this).remove("model");
            }
            modelAdaptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the selected gallery item; a failed cast or lookup leaves it null. A null selection
     * becomes an empty placeholder for entrance launches, or when the trailing more item is
     * selected (for example 18 resources and position 18). Otherwise the activity finishes and
     * null is returned, so callers must handle null.
     */
    protected final CommonResource getCurrentResource() {
        CommonResource resource = null;
        try {
            resource = (CommonResource)gallery.getSelectedItem();
        } catch(Exception e) {

        }
        if (resource == null) {
            if (fromEntrance) {
                resource = new CommonResource();
            }
            if (gallery.getAdapter() != null) {
                PreviewGalleryAdapter adapter = ((PreviewGalleryAdapter)gallery.getAdapter());
                if (adapter.hasMoreItem()) {
                    if (gallery.getSelectedItemPosition() >= getResourceList().size()) {
                        resource = new CommonResource();
                    }
                }
            }

            if (resource == null) {
                finish();
            }
        }
        return resource;
    }

    /**
     * Releases the hint and edit views; failures from the edit view are swallowed. The whole
     * process exits only when exitOnDestroy is set and the launch came from the welcome screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHintView.release();
        try {
            editAllView.release();
            editAllView.removeAllViews();
        } catch(Exception e) {

        }
        if (exitOnDestroy && fromClass != null && fromClass.equals("welcome_activity")) {
            System.exit(0);
        }
    }

    /**
     * Menu is consumed. Back closes the edit panel the same way the more button does; with the
     * panel closed, it opens a share sheet when showMore is set, or finishes. Both keys report the
     * event as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_BACK:
                if (slidePanel.getState() == 0) {// 说明此时的状态是打开,需要关闭
                    if ((editAllView != null) && (EditAllView.isChanged())) {// 检测想法改变了吗
                        showSaveEditDialog();
                    } else {
                        editAllView.restore();
                        gallery.setVisibility(View.VISIBLE);
                        messageHintView.setVisibility(View.VISIBLE);
                        slidePanel.toggle();
                    }
                } else {
                    if (showMore) {
                        shareHelper.share(this, getShareTitle(),
                                "http://203.0.113.10/shareApk.html?source=weibo");
                    } else {
                        finish();
                    }

                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    /**
     * When the edit panel finishes opening, its input is enabled and DetailShowRunnable runs 100
     * ms later on the main looper.
     */
    @Override
    public void onPanelOpened(SlidingPanel panel) {

        if (panel.equals(slidePanel)) {
            editAllView.setEnabled(true);
            new Handler().postDelayed(new DetailShowRunnable(this), 100);
        }
    }

    /**
     * When the panel closes, the edit view stops taking input and DetailHideRunnable runs 100 ms
     * later.
     */
    @Override
    public void onPanelClosed(SlidingPanel panel) {
        if (panel.equals(slidePanel)) {
            editAllView.setEnabled(false);
            new Handler().postDelayed(new DetailHideRunnable(this), 100);

        }
    }

    /**
     * EditHost callback: discards edits by restoring the editor, then toggles the panel shut.
     */
    @Override
    public void closeEdit() {
        if (editAllView != null) {
            editAllView.restore();
        }
        slidePanel.toggle();
    }

    /**
     * An empty list initializes ads and finishes the activity. Otherwise the adapter's third
     * argument is true except for search or online lists, and the saved selectedIndex is
     * reselected.
     */
    protected final void setupGallery() {
        if ((getResourceList() == null) || (getResourceList().size() == 0)) {
            DaEngine.getInstance(getApplicationContext()).initAd(getApplicationContext(), null);
            finish();
        } else {
            PreviewGalleryAdapter adapter = new PreviewGalleryAdapter(this, 0,
                    !resourceType.equals("-2") && !isOnline, getResourceList());
            adapter.setShowPicture(allowPicture
                    || !SettingsStore.getInstance(this).getBoolean("show_wifi_picture").booleanValue());
            gallery.setAdapter(adapter);
            gallery.setSelection(selectedIndex);
            updateResourceView(getCurrentResource());
            // When opened with "sp_detail_broswer" and the DataCollector count is at most 1, the
            // selected resource goes straight to preview.
            if (getIntent().getExtras() != null) {
                String fromStr = getIntent().getExtras().getString("com.open.class");
                if (fromStr != null && "sp_detail_broswer".equals(fromStr)) {
                    if (DataCollector.getCount() <= 1) {
                        prepareLoading();
                        if ((loadingDialog != null) && (!loadingShown)) {
                            loadingDialog.show();
                            loadingShown = true;
                        }
                        ResourceManager.getInstance(this).previewResource(getCurrentResource(), this);
                    }
                }
            }
        }
    }

    /**
     * editOpen is saved as state 0, which matches how onCreate reads it back. The saver singletons
     * write their own keys before the framework state is added.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("comResourcePosition", gallery.getSelectedItemPosition());
        outState.putString("comResourceType", resourceType);
        outState.putString("com.from.class", fromClass);
        outState.putBoolean("comfromentrance", fromEntrance);
        outState.putString("searchValues", searchValues);
        outState.putBoolean("editOpen", slidePanel.getState() == 0);
        StatisticsReporter.getInstance(this).saveState(outState);
        UserStateSaver.saveState(outState);
        EditorStateSaver.getInstance(this).saveState(outState);
        ResourceStateSaver.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * EditHost callback, so the edit panel always edits whatever the gallery has selected.
     */
    @Override
    public CommonResource requestCommonResource() {
        return getCurrentResource();
    }

    /**
     * Frees bitmap memory when the screen is hidden. The share preview and each visible gallery
     * item's image bitmap are recycled, the image views are cleared so they no longer draw
     * recycled bitmaps, and the children are removed so they are rebuilt later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (previewBitmap != null) {
            if (!previewBitmap.isRecycled()) {
                previewBitmap.recycle();
            }
        }

        if (gallery != null) {
            for (int i = 0; i < gallery.getChildCount(); ++i) {
                if (gallery.getChildAt(i) != null) {
                    ResourceViewHolder holder = (ResourceViewHolder)gallery.getChildAt(i).getTag();
                    ImageView bgImage = holder.image;
                    if ((bgImage != null) && (bgImage.getDrawable() != null)) {
                        Bitmap bigBitmap = ((BitmapDrawable)bgImage.getDrawable()).getBitmap();
                        if ((bigBitmap != null) && (!bigBitmap.isRecycled())) {
                            bigBitmap.recycle();
                        }
                        bgImage.setImageBitmap(null);
                        bgImage.setImageDrawable(null);
                    }
                }

            }
            try {
                gallery.removeAllViewsInLayout();
            } catch(Exception e) {

            }
        }
    }

    /**
     * Cancelled results and results without data are ignored. Request 22 opens the header chooser
     * for the assembly currently being edited, passing its id, class and the resource id. Any
     * other code goes to AssemblyEditor, and its failures are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case 22:
                ScreenAssembly assembly = AssemblyEditor.getInstance().getAssembly(this,
                        EditAllView.getCurrentAssembly().getClassId());
                Intent intent = new Intent(this, EditHeaderChooseActivity.class);
                intent.putExtra("whichId", assembly.getId());
                intent.putExtra("whichType", assembly.getClassId());
                intent.putExtra("resourceid", getCurrentResource().getResourceId());
                startActivity(intent);
                break;
            default:
                try {
                    AssemblyEditor.getInstance().handleResult(this, requestCode, data, EditAllView.getCurrentAssembly());
                } catch (Exception e ){
                    // 处理失败时忽略
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the strip only when the selected position lies inside the list. It then shows the
     * model-adaption banner with the text and image of any pending "model" notification, or hides
     * the banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        if ((getResourceList() != null) && (getResourceList().size()>gallery.getSelectedItemPosition())) {
            updateResourceView(getCurrentResource());
        }
        NotifyMessage message = NotifyManager.getInstance(this).getMessage("model");
        if (message != null) {
            modelAdaptionLayout.setVisibility(View.VISIBLE);
            TextView text = (TextView) modelAdaptionLayout.findViewById(ResourceHelper.getViewId(this, "notify_text_message"));
            text.setText(message.getMessage());
            ImageView image = (ImageView) modelAdaptionLayout.findViewById(ResourceHelper.getViewId(this, "notify_image"));
            image.setImageResource(message.getImageResource());
        } else {
            modelAdaptionLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Selection changes need no handling here; the strip is refreshed from the other paths above.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Adds nothing to the framework's pause handling.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
