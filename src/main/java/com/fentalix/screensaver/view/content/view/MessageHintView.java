package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;

/**
 * The line over the detail screen's gallery with the shown skin's introduction. An advert skin's
 * introduction ends in "_" and its app's address, which is not shown.
 */
public class MessageHintView extends TextView {

    private String resourceId = "";

    public MessageHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The id of the skin whose message is shown; "" before the first. */
    public final String getResourceId() {
        return resourceId;
    }

    /**
     * Shows the skin's message. The flags say whether ads are off and whether the skin is on the device;
     * holder is the detail screen's id of the shown skin.
     */
    public final void showMessage(CommonResource resource, boolean adFree, ResourceIdHolder holder, boolean local) {
        resourceId = holder.resourceId;
        String message = resource.getIntroduction();
        if (resource.getIsAD() && message.indexOf("_") >= 0) {
            message = message.substring(0, message.indexOf("_"));
        }
        setText(message);
        setVisibility(message.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public final void release() {
        resourceId = "";
        setText(null);
    }
}
