package com.fentalix.controler.tools.spread.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.fentalix.controler.tools.spread.content.BaseShareContent;
import com.fentalix.tool.ResourceHelper;

/**
 * Builds the app's own share content for a place: the text is the app's string named like the place's key.
 */
public final class ShareContentBuilder {

    private final Context context;

    public ShareContentBuilder(Context context) {
        this.context = context;
    }

    public BaseShareContent build(String key, String url, Drawable image) {
        BaseShareContent content = new BaseShareContent(key);
        content.setText(context.getString(ResourceHelper.getStringId(context, key)));
        content.setUrl(url);
        content.setImage(image);
        return content;
    }
}
