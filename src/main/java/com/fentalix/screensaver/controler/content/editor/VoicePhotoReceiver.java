/*
 * One-shot broadcast receiver for the voice password editor. In mode "3" it sets the voice skin's
 * photo to the path ConvertUtils derives from the assembly, then unregisters the manager's
 * receiver and calls the callback with two nulls.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.ResultCallback;

class VoicePhotoReceiver extends BroadcastReceiver {
    VoicePhotoReceiver(AssemblyEditorManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Mode "3" implies the assembly is a ScreenPasswordSkin; any other mode only unregisters
        // and reports.
        if (this.manager.getMode().equals("3")) {
            ((ScreenPasswordSkin) this.manager.assembly).getVoiceSkin().setPhoto(ConvertUtils.getVoicePhotoPath(this.manager.assembly, this.manager.context));
        }
        context.unregisterReceiver(this.manager.myBroadcastReceiver);
        this.callback.onResult(null, null);
    }

    private AssemblyEditorManager manager;
    private final ResultCallback callback;
}
