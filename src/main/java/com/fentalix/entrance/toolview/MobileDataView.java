/*
 * Presents a mobile-data toggle as a tool icon. init creates the MobileDataTool, and onClick flips
 * the tool's state and swaps the icon to match. updateIcon redraws the icon from the current
 * state, and release tears the tool down. Each click also logs usage events through
 * DataCollector2.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.controler.tools.MobileDataTool;
import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.tool.ResourceHelper;

public final class MobileDataView extends ToolView
{
    private MobileDataTool mobileDataTool;
    
    public MobileDataView(Context context)
    {
        super(context);
    }
    
    @Override
    protected final void onClick(Context context)
    {
        // The icon set in each branch shows the new state: disabling gets the closed image and
        // enabling gets the open one, which matches what updateIcon draws for that state.
        if (mobileDataTool.isEnabled())
        {
            mobileDataTool.disable();
            getIconView().setBackgroundResource(
                    ResourceHelper.getDrawable(context, "image_gprs_close"));
        }
        else
        {
            mobileDataTool.enable();
            getIconView().setBackgroundResource(
                    ResourceHelper.getDrawable(context, "image_gprs_open"));
        }
        // Both events are keyed by the localized module_entry name and the gprs tag. The second
        // goes through recordOnceEvent with its own once_ label.
        String entry_name = context.getString(ResourceHelper.getString(context, "module_entry"));
        DataCollector2.getInstance(context).recordEvent(entry_name, "gprs", "dj_gongju");
        DataCollector2.getInstance(context).recordOnceEvent(entry_name, "gprs", "once_dj_gongju");
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        if (mobileDataTool.isEnabled())
        {
            icon.setBackgroundResource(ResourceHelper.getDrawable(context, "image_gprs_open"));
        }
        else
        {
            icon.setBackgroundResource(ResourceHelper.getDrawable(context, "image_gprs_close"));
        }
    }
    
    @Override
    protected final void onPause()
    {
    }
    
    @Override
    protected final void init(Context context)
    {
        mobileDataTool = new MobileDataTool(context);
    }
    
    @Override
    protected final void release()
    {
        // The null check lets release run more than once, or before init, without error. The
        // listener is detached before destroy, and the field is nulled afterwards.
        if (mobileDataTool != null)
        {
            mobileDataTool.setListener(null);
            mobileDataTool.destroy();
            mobileDataTool = null;
        }
    }
}
