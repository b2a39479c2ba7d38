/*
 * Each click asks DaEngine to initialize an ad into this view, then shows the loading state only
 * if the view still has no children once initAd returns.
 */
package com.fentalix.entrance.toolview.da;

import android.content.Context;

import com.fentalix.da.wrapper.DaEngine;

public final class DaToolView extends BaseDaToolView
{
    public DaToolView(Context context)
    {
        super(context);
    }
    
    @Override
    protected final void onClick(Context context)
    {
        DaEngine.getInstance(context).initAd(context, this);
        
        if (getChildCount() > 0)
        {
            setLoading(false);
        }
        else
        {
            setLoading(true);
        }
    }
}
