/*
 * Callback interface with a single method, onSettled, for gallery listeners.
 */
package com.fentalix.view.tools.view;

/**
 * 画廊触摸监听器。
 * 
 */
public interface GalleryTouchListener {
    void onSettled();
}
