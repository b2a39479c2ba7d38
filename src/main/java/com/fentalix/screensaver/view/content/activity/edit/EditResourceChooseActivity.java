/*
 * Base screen for choosing one resource to apply to the assembly being edited; subclasses supply
 * the loading, confirm and cancel image views. onCreate reads the resource id and the assembly
 * type and id from the intent, or from the saved state, and attaches click listeners to the
 * confirm and cancel views, so subclasses must have those views ready before calling it. Confirm
 * records an analytics event, marks the assembly as selected, copies the resource into it,
 * broadcasts "edit_allview_change" and returns to DetailBroadCast. Cancel only finishes the
 * screen. The loading flag is kept by showLoading and hideLoading and read through isLoading.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyCopier;
import com.fentalix.screensaver.controler.content.editor.AssemblyStateSaver;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.selection.ResourceSelectionManager;
import com.fentalix.tool.ResourceHelper;

/**
 * 用于选择一份资源文件进行最终皮肤下载编辑
 */
public abstract class EditResourceChooseActivity extends Activity implements View.OnClickListener {

    /**
     *
     * 皮肤通用视图编辑第一项资源的ID号
     */
    private String			whichId;
    /**
     *
     * 皮肤通用视图编辑第一项资源的类型
     */
    private String			whichType;

    /**
     * Id of the resource looked up in ResourceManager on confirm; it is saved under
     * "commonScreenId" rather than the "resourceid" intent extra name.
     */
    private String			resourceid;
    /**
     *
     * 当前是否正在加载资源
     */
    private boolean			loading;

    /**
     *
     * 显示加载中
     */
    protected final void showLoading() {
        // The flag is set before the view changes, so isLoading blocks a second load straight
        // away.
        loading = true;
        getLoadImage().setVisibility(View.VISIBLE);
        getLoadImage().getViewTreeObserver().addOnPreDrawListener(new LoadingImagePreDrawListener(this, getLoadImage()));
    }

    /**
     *
     * 隐藏加载中
     */
    protected final void hideLoading() {
        ((AnimationDrawable) getLoadImage().getBackground()).stop();

        getLoadImage().setVisibility(View.GONE);
        // Cleared only after the animation has stopped and the view is hidden.
        loading = false;
    }

    /**
     *
     * 当前是否正在加载资源
     */
    protected final boolean isLoading() {
        return loading;
    }

    /**
     *
     * 获取加载中的视图控件
     */
    protected abstract ImageView getLoadImage();

    /**
     *
     * 获取确认编辑视图控件
     */
    protected abstract ImageView getConfirmView();

    /**
     *
     * 获取取消编辑视图控件
     */
    protected abstract ImageView getCancelView();

    /**
     *
     * 获取当前编辑的通用视图
     */
    protected final ScreenAssembly getAssembly() {
        // Looked up from AssemblyCopier by type and id on every call rather than kept in a field,
        // so confirm fetches it several times.
        return AssemblyCopier.getInstance().getAssembly(whichType, whichId);
    }

    @Override
    public void onClick(View view) {
        if (getConfirmView() == view) {
            // 回到主界面
            // 数据采集
            String module=this.getResources().getString(ResourceHelper.getStringId(this, "module_edit"));
            String event=this.getResources().getString(ResourceHelper.getStringId(this, "module_editscreen_process"));
            String label=this.getResources().getString(ResourceHelper.getStringId(this, "module_edit_done"));
            DataCollector2.getInstance(EditResourceChooseActivity.this).recordEvent(module, event,label);
            // The selection is recorded before the resource is copied into the same assembly.
            ResourceSelectionManager.getInstance().select(getAssembly().getClassId(),
                    getAssembly().getId());
			AssemblyCopier.getInstance();
			// getResourceById receives the id from the intent or from the saved state.
			AssemblyCopier.copy(ResourceManager.getInstance(this)
					.getResourceById(resourceid), getAssembly());
            // The broadcast goes out before DetailBroadCast is brought back.
            sendBroadcast(new Intent("edit_allview_change"));
            Intent intent = new Intent(EditResourceChooseActivity.this, DetailBroadCast.class);
            // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
            // DetailBroadCast in the task and delivers this intent to that instance instead of
            // creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (getCancelView() == view) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
            AssemblyStateSaver.getInstance(this).restoreState(savedInstanceState, this);
            // The saved-state keys differ from the intent extra names, so both sets of names must
            // be kept in step with onSaveInstanceState.
            resourceid = savedInstanceState.getString("commonScreenId");
            whichType = savedInstanceState.getString("assemblyType");
            whichId = savedInstanceState.getString("assemblyId");
        } else {
            resourceid = getIntent().getStringExtra("resourceid");
            whichId = getIntent().getStringExtra("whichId");
            whichType = getIntent().getStringExtra("whichType");
        }
        // Subclass views must already exist at this point; EditHeaderChooseActivity finds them
        // before calling super.onCreate.
        getConfirmView().setOnClickListener(this);
        getCancelView().setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three ids under the keys that onCreate reads on restore, along with the shared
        // savers' state.
        outState.putString("commonScreenId", resourceid);
        outState.putString("assemblyType", whichType);
        outState.putString("assemblyId", whichId);
        AssemblyStateSaver.getInstance(this).saveState(outState);
        ResourceStateSaver.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
