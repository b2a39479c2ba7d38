/*
 * A tile whose tap runs clean and shows the count it returns in a toast; LenovoCleanToolView
 * reuses the same static clean as its fallback. Clean walks the running processes and asks the
 * system to kill the packages of every other app's process ranked below a service.
 */
package com.fentalix.entrance.toolview;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/**
 * The clean tile: stops the other apps' background processes to free memory, and says how many.
 */
public final class CleanToolView extends ToolView
{
    public CleanToolView(Context context)
    {
        super(context);
    }
    
    /** Stops the background processes of the other apps; gives how many. */
    static int clean(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Counts processes, not packages: one process listing three packages adds one.
        int count = 0;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses())
        {
            // A larger importance value means less important, so foreground, visible and service
            // processes are kept. Names starting with this app's package, its own extra processes
            // included, are skipped too.
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    && !process.processName.startsWith(context.getPackageName()))
            {
                for (String packageName : process.pkgList)
                {
                    manager.killBackgroundProcesses(packageName);
                }
                count++;
            }
        }
        return count;
    }
    
    @Override
    protected final void onClick(Context context)
    {
        // tool_clean_done is a format string; the count from clean fills its placeholder.
        Toast.makeText(context, context.getString(ResourceHelper.getString(context, "tool_clean_done"),
                clean(context)), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        icon.setBackgroundResource(ResourceHelper.getDrawable(context, "image_clean"));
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
