/*
 * Handles the broadcast sent when a screenshot for a password part is finished. In mode "1" it
 * stores the picture on one button or, for "more", switches the part to a shared "useAll" picture
 * applied to every button. In mode "2" it applies the nine-grid normal picture. Each path
 * unregisters the manager's receiver and calls the callback once, passing back the "number" extra
 * in mode "1" and an empty string otherwise.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.parts.NinePasswordEditor;
import com.fentalix.screensaver.controler.content.editor.parts.NumberPasswordEditor;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.ResultCallback;

import java.io.File;

class PartPictureReceiver extends BroadcastReceiver {
    PartPictureReceiver(AssemblyEditorManager manager, AssemblyPart part,
            ResultCallback callback) {
      this.manager = manager;
      this.part = part;
      this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.fentalix.screensaver.view.content.userdefind.screenshot.finished")) {
            // Expected to be "one" or "more"; in mode "1" any other value, or none, changes
            // nothing but is still passed to the callback.
            String number = intent.getStringExtra("number");
            if (manager.getMode().equals("1")) {
                String picturePath;
                if (number != null && number.equals("one")) {
                    // For "one" the part must be a PasswordButton, because of the cast that
                    // follows.
                    picturePath = ConvertUtils.getPartPicturePath(manager.assembly, part,
                            context);
                    ((PasswordButton) part).setPictureNormal(picturePath);
                }
                if (number != null && number.equals("more")) {
                    part.setSign("useAll");
                    File photo;
                    File sharedPhoto;
                    // The buttons are pointed at the shared "useAll" path first, and only then is
                    // the single-button file moved onto that path.
                    NumberPasswordEditor.applyPictureToAll(manager.assembly, ConvertUtils
                            .getSignedPartPicturePath(manager.assembly, part, context, "useAll"));
                    // move the single-button picture to the shared "useAll" picture
                    try {
                        photo = new File(ConvertUtils.getPartPicturePath(manager.assembly, part, context));
                        sharedPhoto = new File(ConvertUtils.getSignedPartPicturePath(manager.assembly, part, context,
                                "useAll"));
                        // An old shared file is deleted first so the rename has a free target; any
                        // exception in this block is discarded and the callback still runs.
                        if (sharedPhoto.exists()) {
                            sharedPhoto.delete();
                        }
                        photo.renameTo(sharedPhoto);
                    } catch (Exception e) {
                    }
                }
                context.unregisterReceiver(manager.myBroadcastReceiver);
                this.callback.onResult(number, null);
                // Returns early so that mode "1" reports the number instead of the empty string
                // below.
                return;
            } else if (manager.getMode().equals("2")) {
                NinePasswordEditor.applyNormalPicture(ConvertUtils.getNineNormalPicture(manager.assembly, context), manager.assembly);
            }
        }
        context.unregisterReceiver(manager.myBroadcastReceiver);
        this.callback.onResult(
                "",null);
    }

    private AssemblyEditorManager manager;
    private final AssemblyPart part;
    private final ResultCallback callback;
}
