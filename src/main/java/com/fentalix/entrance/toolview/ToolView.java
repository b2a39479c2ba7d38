package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A tile of the entrance: an icon that does its tool's job when tapped. A subclass makes its tool in init,
 * shows its state in updateIcon (both while the tile is built) and acts in onClick; onPause when the tile's
 * window is hidden, release when the tile leaves its window.
 */
public abstract class ToolView extends LinearLayout
{
    private ImageView iconView;
    
    public ToolView(Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        init(context);
        updateIcon(iconView, context);
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ToolView.this.onClick(getContext());
            }
        });
    }
    
    public ImageView getIconView()
    {
        return iconView;
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE)
        {
            onPause();
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        release();
    }
    
    protected abstract void onClick(Context context);
    
    protected abstract void updateIcon(ImageView icon, Context context);
    
    protected abstract void onPause();
    
    protected abstract void init(Context context);
    
    protected abstract void release();
}
