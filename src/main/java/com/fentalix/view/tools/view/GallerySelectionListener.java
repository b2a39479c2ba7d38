/*
 * Passes each position the gallery's adapter view selects to OneTimeGallery.setPosition, so the
 * gallery's own count follows selections made by flinging, keys or code.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps OneTimeGallery's position on the selected item.
 */
final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {

    private final OneTimeGallery gallery;

    GallerySelectionListener(OneTimeGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        gallery.setPosition(position);
    }

    /**
     * Losing the selection leaves the last position the gallery recorded as it was.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
