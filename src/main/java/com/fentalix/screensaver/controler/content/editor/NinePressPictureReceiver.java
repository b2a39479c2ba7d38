/*
 * One-shot broadcast receiver. In editor mode "2" it gives every nine-grid password button the
 * same pressed picture, then unregisters the manager's receiver and reports completion to the
 * callback with two nulls.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.util.Iterator;

class NinePressPictureReceiver extends BroadcastReceiver {
    NinePressPictureReceiver(AssemblyEditorManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.manager.getMode().equals("2")) {
            String picture = ConvertUtils.getNinePressPicture(this.manager.assembly, context);
            // Mode "2" implies the manager's assembly is a ScreenPasswordSkin; the cast throws
            // otherwise.
            Iterator<PasswordButton> itor = ((ScreenPasswordSkin)this.manager.assembly).getNineSkin().getButtons().iterator();
            for (; itor.hasNext(); ) {
                itor.next().setPicturePress(picture);
            }
        }
        // Unregisters manager.myBroadcastReceiver, not necessarily this object, so this receiver
        // must be the one stored there.
        context.unregisterReceiver(this.manager.myBroadcastReceiver);
        this.callback.onResult(null, null);
    }

    private AssemblyEditorManager manager;
    private final ResultCallback callback;
}
