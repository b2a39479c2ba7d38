package com.fentalix.controler.tools.spread.content;

import android.graphics.drawable.Drawable;

/**
 * What is shared: the place it is shared from (key), a text, a link and maybe a picture. The chooser is
 * handed the text and the link.
 */
public class BaseShareContent {

    private final String key;
    private String text;
    private String url;
    private Drawable image;
    private boolean withImage;

    public BaseShareContent(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setWithImage(boolean withImage) {
        this.withImage = withImage;
    }
}
