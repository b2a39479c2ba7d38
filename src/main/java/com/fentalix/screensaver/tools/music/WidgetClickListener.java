/*
 * Handles clicks on the entrance image. It checks whether a widget id was saved in the widget_info
 * preferences and whether any installed widget provider's description contains a fixed package
 * string. If either is missing, it opens DaWidgetActivity for the entry file. Otherwise it sets
 * player_switch in the same preferences and broadcasts a fixed action.
 */
package com.fentalix.screensaver.tools.music;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fentalix.tool.view.DaWidgetActivity;

import java.util.List;

/**
 * Widget插件图标点击监听
 */
final class WidgetClickListener implements View.OnClickListener {
    private EntryReceiver receiver;

    WidgetClickListener(EntryReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View v) {
        MusicPlayerView musicPlayerView = receiver.player;
        SharedPreferences prefs = musicPlayerView.context.getSharedPreferences(
                "widget_info", Context.MODE_PRIVATE);
        // -1 marks that no widget id has been stored.
        int widgetId = prefs.getInt("widgetId", -1);

        List<AppWidgetProviderInfo> infos = AppWidgetManager.getInstance(
                musicPlayerView.context).getInstalledProviders();
        boolean found_ttpod_widget = false;
        for (AppWidgetProviderInfo info : infos) {
            // The match is on the text of each provider's toString, not on a specific field; the
            // loop stops at the first hit.
            if (info.toString().contains("com.sds.android.ttpod")) {
                found_ttpod_widget = true;
                break;
            }
        }

        if (widgetId == -1 || !found_ttpod_widget) {
            Intent intent = new Intent();
            intent.setClass(musicPlayerView.context, DaWidgetActivity.class);
            intent.putExtra("widget_entry_id", "asset_ttplayer_entrys.xml");
            musicPlayerView.context.startActivity(intent);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("player_switch", true);
            editor.commit();
            musicPlayerView.context.sendBroadcast(new Intent(
                    "com.entry.appwidget.addtoview"));
        }
    }
}
