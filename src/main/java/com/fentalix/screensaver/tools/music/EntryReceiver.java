/*
 * Reacts to the entry-loaded broadcast for one fixed entry file. It fetches the loaded entries
 * into the owning MusicPlayerView's shared list. When the first entry yields an image, it shows
 * that image in the view's entrance slot and attaches a WidgetClickListener to it. The view
 * registers this receiver before asking EntryManager to load the file, so the broadcast cannot
 * arrive before registration.
 */
package com.fentalix.screensaver.tools.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

/**
 * 入口配置文件加载完成监听,加载到入口后显示入口图标并设置其点击事件
 */
class EntryReceiver extends BroadcastReceiver {
    /**
     * Owning view, read and written directly here; WidgetClickListener also reaches it through
     * this receiver.
     */
    MusicPlayerView player;

    EntryReceiver(MusicPlayerView player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(EntryManager.ENTRY_LOADED_ACTION)) {
            String uri = intent.getStringExtra("uri");
            // Other entry files share the same action, so only broadcasts for this one URI are
            // handled.
            if (uri.equals("asset_ttplayer_entrys.xml")) {
                player.entries = EntryManager.getInstance(player.context).getEntries(
                        "asset_ttplayer_entrys.xml", 1);
                if (player.entries != null && player.entries.size() > 0) {
                    Bitmap bitmap = ((Entry) player.entries.get(0)).getRealImage(
                            player.context);
                    if (bitmap != null && player.rootView != null
                            && player.context != null) {
                        ImageView image = (ImageView) player.rootView
                                .findViewById(ResourceHelper.getId(
                                        player.context,
                                        "music_entrance_image"));
                        image.setImageBitmap(bitmap);
                        image.setVisibility(View.VISIBLE);
                        image.setOnClickListener(new WidgetClickListener(this));
                    }
                }
            }
        }
    }

}
