package com.fentalix.view.tools;

/**
 * Hears when a SlidingPanel's content is uncovered again (opened) or covered by the panel (closed).
 */
public interface PanelListener {

    void onPanelOpened(SlidingPanel panel);

    void onPanelClosed(SlidingPanel panel);
}
