package com.fentalix.controler.tools.spread;

import com.fentalix.controler.tools.spread.content.BaseShareContent;

/**
 * Content a screen puts together itself for sharing, with the kind of content it is.
 */
public final class ShareContent extends BaseShareContent {

    private final int type;

    public ShareContent(String key, int type) {
        super(key);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
