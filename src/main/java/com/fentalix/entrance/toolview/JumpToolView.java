/*
 * A tile bound to one Entry. It shows the image_jump drawable as background and lays the entry's
 * fetched image over it when getRealImage has one. On a tap it hands the entry to EntryManager,
 * which opens it and records the click.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceHelper;

/**
 * A tile that jumps to its entry's target (another app or a page), with the entry's image as its icon once fetched.
 */
public final class JumpToolView extends ToolView
{
    private Entry entry;
    
    public JumpToolView(Context context, Entry entry)
    {
        super(context);
        // ToolView's constructor has already run init and updateIcon by now, so entry is still
        // null inside them.
        this.entry = entry;
        Bitmap bitmap = entry.getRealImage(context);
        if (bitmap != null)
        {
            getIconView().setImageBitmap(bitmap);
        }
    }
    
    @Override
    protected final void onClick(Context context)
    {
        EntryManager.getInstance(context).onEntryClick(context, entry);
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        icon.setBackgroundResource(ResourceHelper.getDrawable(context, "image_jump"));
    }
    
    @Override
    protected final void onPause()
    {
    }
    
    @Override
    protected final void init(Context context)
    {
    }
    
    @Override
    protected final void release()
    {
    }
}
