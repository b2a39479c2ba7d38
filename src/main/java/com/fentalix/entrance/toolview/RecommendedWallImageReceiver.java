/*
 * Shows the recommended-wall tile's image once the broadcast for its entry arrives. It then
 * unregisters itself and clears wallView.receiver, so the view no longer holds a receiver that is
 * gone.
 */
package com.fentalix.entrance.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * Waits for the recommended-wall entry's image (EntryManager.ACTION_IMAGE_LOADED) and shows it on the tile.
 */
final class RecommendedWallImageReceiver extends BroadcastReceiver
{
    private final RecommendedWallView wallView;
    private final ImageView imageView;
    
    RecommendedWallImageReceiver(RecommendedWallView wallView, ImageView imageView)
    {
        this.wallView = wallView;
        this.imageView = imageView;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts for other entries are ignored, and the receiver stays registered until its
        // own entry's id comes.
        if (wallView.entry.getId().equals(intent.getStringExtra("id")))
        {
            imageView.setImageBitmap(wallView.entry.getRealImage(context));
            imageView.setVisibility(View.VISIBLE);
            wallView.getContext().unregisterReceiver(this);
            wallView.receiver = null;
        }
    }
}
