package com.fentalix.view.tools.view;

/**
 * Started when a touch on OneTimeGallery ends: waits a moment, then has IdleRunnable look on the main
 * thread whether the gallery still scrolls; once it stands still the gallery's handler is told.
 */
final class ResetScrollTask extends Thread {

    private static final long CHECK_INTERVAL = 100;

    final OneTimeGallery gallery;
    /** Where the selected item stood at the last look. */
    final int lastLeft;

    ResetScrollTask(OneTimeGallery gallery) {
        this(gallery, Integer.MIN_VALUE);
    }

    ResetScrollTask(OneTimeGallery gallery, int lastLeft) {
        this.gallery = gallery;
        this.lastLeft = lastLeft;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(CHECK_INTERVAL);
        } catch (InterruptedException e) {
            return;
        }
        gallery.handler.post(new IdleRunnable(this));
    }
}
