package com.fentalix.screensaver.view.content.view;

/**
 * The id of the skin a detail screen shows at the moment, shared with the views that show it.
 */
public final class ResourceIdHolder {

    public String resourceId;
}
