/*
 * Switches the first camera's torch from a tile and shows the state it asked for in the icon.
 * ToolView's constructor draws the icon before this class's fields are set, which holds because on
 * has no initializer and reads false there.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.widget.ImageView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceHelper;

/**
 * The light tile: turns the camera's flashlight on and off.
 */
public final class LightToolView extends ToolView
{
    /**
     * The state this tile last set, not read back from the camera.
     */
    private boolean on;
    
    public LightToolView(Context context)
    {
        super(context);
    }
    
    @Override
    protected final void onClick(Context context)
    {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try
        {
            manager.setTorchMode(manager.getCameraIdList()[0], !on);
            // Flipped only after setTorchMode returns; with no camera or on an error the catch
            // keeps on and the icon unchanged.
            on = !on;
            updateIcon(getIconView(), context);
        }
        catch (CameraAccessException | IllegalArgumentException | ArrayIndexOutOfBoundsException e)
        {
            ConvertUtils.log(this, "no flashlight: " + e);
        }
    }
    
    @Override
    protected final void updateIcon(ImageView icon, Context context)
    {
        icon.setBackgroundResource(ResourceHelper.getDrawable(context, on ? "image_light_on" : "image_light_off"));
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
