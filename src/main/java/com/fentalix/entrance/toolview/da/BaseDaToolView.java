package com.fentalix.entrance.toolview.da;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.da.wrapper.AdInitListener;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.entrance.toolview.ToolView;

/**
 * A tile that shows an ad of DaEngine's platform in place of the icon. It asks for the ad (onClick) when built
 * and again on a tap; while no ad is there it is loading, and unavailable. Once DaEngine has set up its
 * platform (initAd), the platform's banner is shown.
 */
public abstract class BaseDaToolView extends ToolView implements AdInitListener
{
    private boolean loading;
    
    public BaseDaToolView(Context context)
    {
        super(context);
        removeAllViews();
        onClick(context);
    }
    
    protected void setLoading(boolean loading)
    {
        this.loading = loading;
    }
    
    /** Whether there is no ad to show. */
    public boolean isUnavailable()
    {
        return loading;
    }
    
    @Override
    public void onAdInitOver(String platformName)
    {
        DaEngine.getInstance(getContext()).showBanner(getContext(), this);
        setLoading(getChildCount() == 0);
    }
    
    @Override
    protected void updateIcon(ImageView icon, Context context)
    {
    }
    
    @Override
    protected void onPause()
    {
    }
    
    @Override
    protected void init(Context context)
    {
    }
    
    @Override
    protected void release()
    {
    }
}
