/*
 * Runs on the main looper after a resource-file download ends. It calls onStart, adds the assembly
 * to AssemblyCache's fallback list, and then reports "assembly_resource_loaded" with the status
 * from objects[1]. The listener must be non-null.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallback;

final class ResourceLoadedRunnable implements Runnable
{
    private final ResultCallback listener;
    private final ScreenAssembly assembly;
    private final Object[] objects;

    ResourceLoadedRunnable(ResourceDownloadCallback resourceDownloadCallback,
            ResultCallback listener, ScreenAssembly assembly,
            Object[] objects)
    {
        this.listener = listener;
        this.assembly = assembly;
        this.objects = objects;
    }

    @Override
    public final void run()
    {
        listener.onStart();
        // The assembly is added whatever the status in objects[1] is.
        AssemblyCache.getInstance().addFallbackAssembly(assembly);
        listener.onResult("assembly_resource_loaded", (String) objects[1]);
    }
}
