/*
 * On each click, fills this tool view with DaEngine's quit view laid out to match the parent in
 * both directions.
 */
package com.fentalix.entrance.toolview.da;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.da.wrapper.DaEngine;

public final class DaContentView extends BaseDaToolView
{
    public DaContentView(Context context)
    {
        super(context);
    }

    @Override
    protected final void onClick(Context context)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View view = DaEngine.getInstance(context).getQuitView(context);
        // Children are removed before the null check. When getQuitView returns null, the view is
        // left empty with loading on; otherwise the new view is added and loading is turned off.
        removeAllViews();
        if (view != null)
        {
            addView(view, layoutParams);
            setLoading(false);
        }
        else
        {
            setLoading(true);
        }
    }
}
