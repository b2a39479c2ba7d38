/*
 * On a tap it launches the vendor cleaner package when the phone can start it. Otherwise it falls
 * back to CleanToolView.clean and shows the same count toast.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.fentalix.tool.ResourceHelper;

/**
 * The clean tile of Lenovo phones: opens Lenovo's own cleaner (its security center) when the phone has it,
 * else cleans as the clean tile does.
 */
public final class LenovoCleanToolView extends ToolView
{
    private static final String LENOVO_CLEANER = "com.lenovo.safecenter";
    
    public LenovoCleanToolView(Context context)
    {
        super(context);
    }
    
    @Override
    protected final void onClick(Context context)
    {
        // Null when the package is not installed or has no launcher activity; that sends the tap
        // to the fallback.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(LENOVO_CLEANER);
        if (intent != null)
        {
            // The new task flag lets the launch start from a context that is not an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        else
        {
            // Same toast as the plain clean tile: the number of processes stopped fills
            // tool_clean_done.
            Toast.makeText(context, context.getString(ResourceHelper.getString(context, "tool_clean_done"),
                    CleanToolView.clean(context)), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        icon.setBackgroundResource(ResourceHelper.getDrawable(context, "image_lenovo_clean"));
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
