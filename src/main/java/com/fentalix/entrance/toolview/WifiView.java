/*
 * Presents a Wi-Fi toggle as a tool icon. init creates the WifiTool, and the constructor attaches
 * a WifiStateListener so tool callbacks redraw the icon. onClick enables or disables Wi-Fi and
 * logs usage, and release detaches and destroys the tool. updateWifiIcon is the one mapping from a
 * level number to an icon, used both here and by the listener.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.tool.ResourceHelper;

public final class WifiView extends ToolView
{
    private WifiTool wifiTool;
    
    public WifiView(Context context)
    {
        super(context);
        wifiTool.setListener(new WifiStateListener(this, context));
    }
    
    /**
     * Maps -1 to image_wifi_6, 0 to image_wifi_5, 1 through 4 to image_wifi_1 through
     * image_wifi_4, and any other value to image_wifi_4. For example, a level of 7 falls to the
     * default and shows image_wifi_4.
     */
    static void updateWifiIcon(ImageView image, int level, Context context)
    {
        switch (level)
        {
            case -1:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_6"));
                break;
            case 0:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_5"));
                break;
            case 1:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_1"));
                break;
            case 2:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_2"));
                break;
            case 3:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_3"));
                break;
            case 4:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_4"));
                break;
            default:
                image.setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_4"));
        }
    }
    
    @Override
    protected final void onClick(Context context)
    {
        // State 0 enables Wi-Fi and shows image_wifi_6, the icon updateWifiIcon uses for -1. Any
        // other state disables Wi-Fi and leaves the icon alone here; WifiStateListener sets
        // image_wifi_5 when it is told Wi-Fi is off.
        if (wifiTool.getState() == 0)
        {
            wifiTool.enable();
            getIconView()
                    .setBackgroundResource(ResourceHelper.getDrawable(context, "image_wifi_6"));
        }
        else
        {
            wifiTool.disable();
        }
        String entry_name = context.getString(ResourceHelper.getString(context, "module_entry"));
        DataCollector2.getInstance(context).recordEvent(entry_name, "wifi", "dj_gongju");
        DataCollector2.getInstance(context).recordOnceEvent(entry_name, "wifi", "once_dj_gongju");
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        // The tool's state value is fed through the same mapping as signal levels, so state 0
        // shows image_wifi_5.
        updateWifiIcon(icon, wifiTool.getState(), context);
    }
    
    @Override
    protected final void onPause()
    {
    }
    
    @Override
    protected final void init(Context context)
    {
        wifiTool = new WifiTool(context);
    }
    
    @Override
    protected final void release()
    {
        if (wifiTool != null)
        {
            wifiTool.setListener(null);
            wifiTool.destroy();
            wifiTool = null;
        }
    }
}
