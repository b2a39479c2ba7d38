/*
 * Shows a recommended-wall Entry as a tool icon and opens it on click. The constructor places the
 * entry's image at once when getRealImage returns one. Otherwise it registers a
 * RecommendedWallImageReceiver for EntryManager.ACTION_IMAGE_LOADED to fill the image view later,
 * and release unregisters that receiver. A click first lets DaEngine show its own list for the
 * entry's da_type and falls back to EntryManager only when it does not.
 */
package com.fentalix.entrance.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceHelper;

public final class RecommendedWallView extends ToolView
{
    Entry entry;
    
    public RecommendedWallView(Context context, Entry entry)
    {
        super(context);
        // 保存entry
        this.entry = entry;
        // 获取图片
        Bitmap bitmap = entry.getRealImage(context);
        // 添加到图片容器
        if (bitmap != null)
        {
            // imageView has no field initializer and is assigned only in updateIcon, so this line
            // uses whatever icon view that method stored.
            this.imageView.setImageBitmap(bitmap);
            this.imageView.setVisibility(View.VISIBLE);
        }
        else
        {
            // 图片未就绪时等待加载完成的广播
            IntentFilter filter = new IntentFilter(EntryManager.ACTION_IMAGE_LOADED);
            // receiver stays null when the image was ready, which is how release knows whether
            // there is anything to unregister.
            receiver = new RecommendedWallImageReceiver(this, this.imageView);
            context.registerReceiver(receiver, filter);
        }
    }
    
    @Override
    protected final void onClick(Context context)
    {
        // A missing da_type extra gives a null id, and that null is handed to showOwnList as is.
        String id = entry.getIntent().getStringExtra("da_type");
        //判断是否有自定义页面
        boolean isShow = DaEngine.getInstance(context).showOwnList(context, id);
        //不存在自定义页面，打开推荐墙页面
        if (!isShow)
        {
            entry.getIntent().setMatch("");
            EntryManager.getInstance(context).openEntry(context, entry);
            // Usage is logged only on this fallback path, under the module_entry name with the
            // wall tag.
            String entry_name = context.getString(ResourceHelper.getString(context,
                    "module_entry"));
            DataCollector2.getInstance(context).recordEvent(entry_name, "wall", "dj_gongju");
            DataCollector2.getInstance(context).recordOnceEvent(entry_name, "wall",
                    "once_dj_gongju");
        }
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        imageView = icon;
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
        if (receiver != null)
        {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    private ImageView imageView;
    BroadcastReceiver receiver;
}
