package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.ResultCallback;
import com.fentalix.screensaver.view.content.selection.ResourceSelectionManager;
import com.fentalix.tool.ResourceHelper;

/**
 * The chosen outline's files are on the device: it becomes the outline (first part) of the skin being
 * edited and the screen closes; when they could not be had, the user is told.
 */
final class ItemSelectCallback extends ResultCallback {

    private final EditOutlineActivity activity;
    private final AssemblyPart part;

    ItemSelectCallback(EditOutlineActivity activity, AssemblyPart part) {
        this.activity = activity;
        this.part = part;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String key, String status) {
        activity.showWaitDialog(false);
        if ("success".equals(status)) {
            ResourceSelectionManager.getInstance().select(part.getClassId(), part.getId());
            AssemblyEditorManager.getInstance(activity).getCurrentAssembly().getAssemblyParts().set(0, part);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, ResourceHelper.getStringId(activity, "toast_assembly_load_failed"),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
